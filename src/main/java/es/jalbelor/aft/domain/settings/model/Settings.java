package es.jalbelor.aft.domain.settings.model;

/**
 * Shop settings for the logged-in customer.
 */
public class Settings {

    private int languageId;
    private String catalogsURL;
    private String urlSharing;
    private String imagesURL;
    private float minimumOrderPrice;

    public int getLanguageId() {
        return languageId;
    }

    public String getCatalogsURL() {
        return catalogsURL;
    }

    public String getUrlSharing() {
        return urlSharing;
    }

    public String getImagesURL() {
        return imagesURL;
    }

    /**
     * Lowest subtotal, before taxes and shipping, an order may have.
     */
    public float getMinimumOrderPrice() {
        return minimumOrderPrice;
    }
}

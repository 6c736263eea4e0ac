package es.jalbelor.aft.domain.settings.model;

/**
 * Shop settings for the logged-in customer.
 */
public class Settings {

    private int languageId;
    private String catalogsURL;
    private String urlSharing;
    private String imagesURL;
    private String priceVisualization;
    private int releaseDateMaxRange;
    private String allowNotifyForProduct;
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
     * The name of a PriceVisualization constant; null when the shop sets none.
     */
    public String getPriceVisualization() {
        return priceVisualization;
    }

    public int getReleaseDateMaxRange() {
        return releaseDateMaxRange;
    }

    public String getAllowNotifyForProduct() {
        return allowNotifyForProduct;
    }

    /**
     * Lowest subtotal, before taxes and shipping, an order may have.
     */
    public float getMinimumOrderPrice() {
        return minimumOrderPrice;
    }
}

package es.jalbelor.aft.domain.products.model;

/**
 * A promotion banner.
 */
public class Banner {

    private int id;
    private String nombre;
    private boolean aftApp;
    private boolean relevantProducts;
    private String imagen;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean availableInAftApp() {
        return aftApp;
    }

    /**
     * True when the banner ranks its products, so they are shown by relevance.
     */
    public boolean hasRelevantProducts() {
        return relevantProducts;
    }

    public String getImagen() {
        return imagen;
    }
}

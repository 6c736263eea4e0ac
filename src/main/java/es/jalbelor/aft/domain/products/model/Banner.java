package es.jalbelor.aft.domain.products.model;

/**
 * A promotion banner.
 */
public class Banner {

    private int id;
    private String nombre;
    private boolean aftApp;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean availableInAftApp() {
        return aftApp;
    }
}

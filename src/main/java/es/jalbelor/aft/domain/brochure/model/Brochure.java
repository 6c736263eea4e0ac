package es.jalbelor.aft.domain.brochure.model;

/**
 * A brochure of the shop: a document with its cover.
 */
public class Brochure {

    private int id;
    private String nombre;
    private String url;
    private String imagen;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Where the document is read.
     */
    public String getUrl() {
        return url;
    }

    public String getImagen() {
        return imagen;
    }
}

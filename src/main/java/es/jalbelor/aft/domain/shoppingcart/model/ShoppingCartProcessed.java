/*
 * Holder for an order made from the cart. The constructor sets all four fields and the shown
 * methods only read them, so the values do not change after creation.
 */
package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * An order made from the cart.
 */
public class ShoppingCartProcessed {

    private String linkPDF;
    private String numPedido;
    private String numAlbaran;
    private String mensaje;

    public ShoppingCartProcessed(String linkPDF, String numPedido, String numAlbaran, String mensaje) {
        this.linkPDF = linkPDF;
        this.numPedido = numPedido;
        this.numAlbaran = numAlbaran;
        this.mensaje = mensaje;
    }

    public String getLinkPDF() {
        return linkPDF;
    }

    public String getNumPedido() {
        return numPedido;
    }

    public String getNumAlbaran() {
        return numAlbaran;
    }
}

package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * Reply to a drop-shipping order: the delivery note made, or the error in it.
 */
public class DropshippingOrderResponse {

    public Albaran jsonAlbaran;
    public String linkPDF;
    public String numAlbaran;

    public static class Albaran {
        public String error;
    }
}

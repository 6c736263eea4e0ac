package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * The ways of paying the customer may use: their usual terms, card (and Bizum), bank transfer.
 */
public class PaymentTypes {

    private boolean normal;
    private boolean card;
    private boolean transfer;

    public boolean allowsNormal() {
        return normal;
    }

    public boolean allowsCard() {
        return card;
    }

    public boolean allowsTransfer() {
        return transfer;
    }
}

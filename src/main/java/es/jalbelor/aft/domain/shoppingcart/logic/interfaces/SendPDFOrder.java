package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartProcessed;

/**
 * Turns the cart into an order that the shop sends as a PDF to the customer's email.
 */
public interface SendPDFOrder {

    void execute(Callback callback);

    interface Callback {
        void onPDFOrderSent(ShoppingCartProcessed shoppingCartProcessed);

        void onErrorSendingPDFOrder();
    }
}

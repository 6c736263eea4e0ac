package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.DropshippingInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartProcessed;
import es.jalbelor.aft.util.AFTPayment;

/**
 * Turns the cart into an order, paid in the given way. Card payments end in the URL of the
 * payment page instead.
 */
public interface ConfirmOrder {

    /**
     * The two card flags must not be null for CREDIT_CARD; the drop-shipping data may be null.
     */
    void execute(Callback callback, AFTPayment paymentType, Boolean avoidReferencePayment, Boolean overwriteSavedCard, DropshippingInfo dropshippingInfo);

    interface Callback {
        void onOrderConfirmed(ShoppingCartProcessed shoppingCartProcessed);

        void onOrderConfirmed(String paymentURL, String urlOk, String urlKo);

        void onErrorConfirmingOrder();
    }
}

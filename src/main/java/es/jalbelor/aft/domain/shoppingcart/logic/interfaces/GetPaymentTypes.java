package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.PaymentTypes;

/**
 * Gets the ways of paying the customer may use.
 */
public interface GetPaymentTypes {

    void execute(Callback callback);

    interface Callback {
        void onPaymentTypesLoaded(PaymentTypes paymentTypes);

        void onErrorLoadingPaymentTypes();
    }
}

package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;

/**
 * Asks the shop about a discount code.
 */
public interface ValidateDiscountCode {

    void execute(String code, Callback callback);

    /**
     * Gets null when the code is unknown or the call failed.
     */
    interface Callback {
        void onDiscountCodeValidated(DiscountCodeInfo discountCodeInfo);
    }
}

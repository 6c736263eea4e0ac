package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;

import java.util.List;

/**
 * Gets the cart as the order it would make: lines with stock, and the order's totals.
 */
public interface GetPreviewOrder {

    void execute(Callback callback);

    interface Callback {
        /**
         * The discount is null when the preview holds no discount line.
         */
        void onPreviewOrderLoaded(List<ShoppingCartCheckout> checkoutList, DiscountCodeInfo discountCodeInfo);

        void onErrorLoadingPreview();
    }
}

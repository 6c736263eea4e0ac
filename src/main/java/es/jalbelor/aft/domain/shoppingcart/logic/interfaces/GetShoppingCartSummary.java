package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;

/**
 * Gets the number of lines and the total of the cart.
 */
public interface GetShoppingCartSummary {

    void execute(Callback callback);

    interface Callback {
        void onShoppingCartSummaryLoaded(ShoppingCartSummary summary);

        void onErrorLoadingShoppingCartSummary();
    }
}

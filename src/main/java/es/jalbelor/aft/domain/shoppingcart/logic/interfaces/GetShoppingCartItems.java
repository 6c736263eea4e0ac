/*
 * Contract for loading cart lines without blocking: execute returns nothing, and the outcome
 * arrives later through the callback, either as a list or as an error.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;

import java.util.List;

/**
 * Gets the lines of the customer's cart.
 */
public interface GetShoppingCartItems {

    void execute(Callback callback);

    interface Callback {
        void onShoppingCartItemsLoaded(List<ShoppingCartItem> itemList);

        void onErrorLoadingShoppingCartItems();
    }
}

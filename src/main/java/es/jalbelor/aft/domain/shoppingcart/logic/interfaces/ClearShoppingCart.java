/*
 * Declares a single execute that takes a callback with one method, onClearedShoppingCart, and no
 * error method.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

/**
 * Empties the cart.
 */
public interface ClearShoppingCart {

    void execute(Callback callback);

    interface Callback {
        void onClearedShoppingCart();
    }
}

package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

/**
 * Removes a line from the cart.
 */
public interface RemoveProduct {

    void execute(int itemID, Callback callback);

    /**
     * Called once the line is gone, or the attempt failed: the cart is reloaded either way.
     */
    interface Callback {
        void onProductRemoved();
    }
}

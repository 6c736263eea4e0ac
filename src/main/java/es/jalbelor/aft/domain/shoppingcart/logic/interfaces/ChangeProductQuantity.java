package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

/**
 * Sets the units of a cart line.
 */
public interface ChangeProductQuantity {

    void execute(int itemID, float units, Callback callback);

    /**
     * Called once the change is made, or the attempt failed: the cart is reloaded either way.
     */
    interface Callback {
        void onQuantityChanged();
    }
}

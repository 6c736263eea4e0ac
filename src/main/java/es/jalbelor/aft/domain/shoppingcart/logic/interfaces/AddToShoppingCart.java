package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Product;

/**
 * Adds units of a product to the cart.
 */
public interface AddToShoppingCart {

    void execute(Product product, float units, Callback callback);

    /**
     * Called only when the units were added.
     */
    interface Callback {
        void onProductAdded();
    }
}

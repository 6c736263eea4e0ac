/*
 * Callback with the product to put into the cart.
 */
package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.products.model.Product;

public interface OnAddProductToCartListener {
    void onAddProductToCart(Product product);
}

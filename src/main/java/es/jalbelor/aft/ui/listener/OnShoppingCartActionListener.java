package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;

/**
 * Actions on a cart line. A quantity change is a step of +1 or -1 units, or 0 to ask for the units.
 */
public interface OnShoppingCartActionListener {
    void onRemoveProduct(ShoppingCartItem item);

    void onShowProductDetails(ShoppingCartItem item);

    void onChangeQuantityProduct(ShoppingCartItem item, int change);
}

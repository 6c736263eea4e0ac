package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;

/**
 * Opens the product of a preview line.
 */
public interface OnPreviewOrderItemSelectionListener {
    void onPreviewOrderItemSelected(ShoppingCartCheckout item);
}

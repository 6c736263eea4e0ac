package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;

/**
 * Solves the stock of a preview line: removes it, or lowers it to the stock.
 */
public interface OnSolveStockItemSelectionListener {
    void onRemove(ShoppingCartCheckout item);

    void onSolve(ShoppingCartCheckout item);
}

package es.jalbelor.aft.ui.listener;

/**
 * Copies the whole cart into a wish list.
 */
public interface OnAddShoppingCartToWishListButtonClickListener {
    void onAddShoppingCartToWishListButtonClick();
}

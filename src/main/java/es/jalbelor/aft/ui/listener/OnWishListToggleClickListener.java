package es.jalbelor.aft.ui.listener;

import android.view.View;

import es.jalbelor.aft.domain.products.model.Product;

/**
 * The heart of a product was tapped: isAdd is true when the product is not yet in a wish list.
 */
public interface OnWishListToggleClickListener {
    void onWishListToggleClick(View view, Product product, boolean isAdd);
}

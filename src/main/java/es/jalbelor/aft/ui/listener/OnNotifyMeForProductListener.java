/*
 * Callback with the product the user asks to be told about.
 */
package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.products.model.Product;

public interface OnNotifyMeForProductListener {
    void onNotifyMeForProduct(Product product);
}

package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.products.model.Product;

/**
 * Opens the product that replaces a discontinued one.
 */
public interface OnGoToNewVersionListener {
    void onGoToNewVersion(Product product);
}

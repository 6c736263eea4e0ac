package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.products.model.Product;

import java.util.List;

public interface OnProductSelectionListener {
    void onProductSelected(Product product);

    /**
     * Receives the whole list together with the chosen position.
     */
    void onProductSelected(int position, List<Product> products);
}

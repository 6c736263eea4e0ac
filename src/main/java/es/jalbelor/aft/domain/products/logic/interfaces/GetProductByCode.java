package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Product;

/**
 * Loads one product, with all its sheet data, by code.
 */
public interface GetProductByCode {

    void execute(String code, Callback callback);

    interface Callback {
        /**
         * The product, or null when no product has that code.
         */
        void onProductLoaded(Product product);

        void onErrorLoadingProduct();
    }
}

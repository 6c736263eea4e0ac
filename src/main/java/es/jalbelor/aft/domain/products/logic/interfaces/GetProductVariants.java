package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Product;

import java.util.List;

/**
 * Loads the variants of a product group.
 */
public interface GetProductVariants {

    void execute(String groupId, Callback callback);

    interface Callback {
        /**
         * Never empty: a group without products is reported as an error.
         */
        void onProductVariantsLoaded(List<Product> variants);

        void onErrorLoadingProductVariants();
    }
}

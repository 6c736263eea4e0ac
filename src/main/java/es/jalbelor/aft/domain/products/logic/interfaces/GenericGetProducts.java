package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Product;

import java.util.List;

/**
 * A product list whose query is set beforehand, loaded page by page.
 */
public interface GenericGetProducts {

    void execute(Callback callback);

    void loadMore();

    interface Callback {
        void onProductsLoaded(List<Product> products, int total);

        void onErrorLoadingProducts();
    }
}

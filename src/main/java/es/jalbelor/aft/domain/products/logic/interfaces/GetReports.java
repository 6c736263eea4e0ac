package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Product;

import java.util.List;

/**
 * Products of the customer's purchase reports, page by page.
 */
public interface GetReports {

    enum ReportType {
        LATEST_PRODUCTS,
        REPLACEMENT_ALERTS,
        MOST_FREQUENT_PRODUCTS
    }

    interface ProductListCallback {
        void onProductsLoaded(List<Product> products, int count, ReportType reportType);
        void onErrorLoadingProducts(ReportType reportType);
    }

    void execute(ReportType reportType, int days, ProductListCallback callback);

    /**
     * Asks for the next page of the last report, if there is one.
     */
    void loadMore();
}

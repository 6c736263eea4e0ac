package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.GenericCallback;
import es.jalbelor.aft.domain.common.model.interfaces.Filter;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;
import es.jalbelor.aft.domain.products.model.Product;

import java.util.List;

/**
 * Searches the catalog: by category, by banner or by text and flags. Flags are "S" or empty.
 */
public interface GetProducts {

    void execute(int family, String offers, String gift, String latest, String restocks, String sales, String aft, String superOffers,
                 String text, Filter filter, Callback callback);

    void execute(int bannerId, Filter filter, Callback callback);

    void execute(String search, String offers, String gift, String latest, String restocks, String sales, String aft, String superOffers,
                 String yellowDot, String redDot, String text, Filter filter, Callback callback);

    /**
     * Loads the next page of the last query, if any remains.
     */
    void loadMore();

    void downloadInPdf(String orderBy, Integer offset, GenericCallback<GeneratedDocument> callback);

    interface Callback {
        void onProductsLoaded(List<Product> products, int count);

        void onErrorLoadingProducts();
    }
}

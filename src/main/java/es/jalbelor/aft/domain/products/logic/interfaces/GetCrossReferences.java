package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.CrossReferenceProduct;
import es.jalbelor.aft.domain.products.model.Product;

import java.util.List;

/**
 * Loads the products related to one, split by kind of relation.
 */
public interface GetCrossReferences {

    /**
     * The kind of relation asked for. ALL is what a request without a kind is answered with.
     */
    enum Type {
        ACCESSORY,
        REPLACEMENT,
        SUBSTITUTE,
        IMPROVED_VERSION,
        ALL
    }

    /**
     * @param type the kind wanted, or null for all of them
     */
    void execute(String code, Callback callback, Type type);

    interface Callback {
        /**
         * Every list holds the related products of its kind; crossReferenceProducts holds all of
         * them, productsWithCrossReferences counts them and type is never null.
         */
        void onCrossReferencesLoaded(List<Product> accessories, List<Product> replacements, List<Product> substitutes,
                                     List<Product> improvedVersions, List<CrossReferenceProduct> crossReferenceProducts,
                                     int productsWithCrossReferences, Type type);

        void onErrorLoadingCrossReferences();
    }
}

package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.CrossReferenceProduct;
import es.jalbelor.aft.domain.products.model.Product;

import java.util.List;

/**
 * Loads the products related to one, split by kind of relation.
 */
public interface GetCrossReferences {

    /**
     * The kind of relation asked for. A request without a kind is answered with ALL, which
     * stands for the related products of none of the other four kinds.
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
         * Every list holds the related products of its kind; crossReferenceProducts holds those of
         * no other kind, productsWithCrossReferences counts them all and type is never null.
         */
        void onCrossReferencesLoaded(List<Product> accessories, List<Product> replacements, List<Product> substitutes,
                                     List<Product> improvedVersions, List<CrossReferenceProduct> crossReferenceProducts,
                                     int productsWithCrossReferences, Type type);

        void onErrorLoadingCrossReferences();
    }
}

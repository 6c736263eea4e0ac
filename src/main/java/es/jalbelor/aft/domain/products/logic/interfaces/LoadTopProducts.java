package es.jalbelor.aft.domain.products.logic.interfaces;

/**
 * Loads the customer's most bought products into the product repository.
 */
public interface LoadTopProducts {

    void execute(Callback callback);

    interface Callback {
        /**
         * error is true when they could not be loaded.
         */
        void onTopProductsLoaded(boolean error);
    }
}

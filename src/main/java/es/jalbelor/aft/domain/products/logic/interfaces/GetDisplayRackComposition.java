/*
 * Declares an asynchronous lookup of a display rack's products by code, answered through a
 * callback with a success method and an error method.
 */
package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.DisplayRackProduct;

import java.util.List;

/**
 * Loads the products a display rack holds.
 */
public interface GetDisplayRackComposition {

    void execute(String code, Callback callback);

    interface Callback {
        void onDisplayRackCompositionLoaded(List<DisplayRackProduct> products);

        void onErrorLoadingDisplayRackComposition();
    }
}

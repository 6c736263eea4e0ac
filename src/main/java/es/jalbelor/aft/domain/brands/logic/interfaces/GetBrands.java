package es.jalbelor.aft.domain.brands.logic.interfaces;

import java.util.List;

/**
 * Loads the names of the catalog's brands.
 */
public interface GetBrands {

    void execute(Callback callback);

    interface Callback {
        void onBrandsLoaded(List<String> brands);

        void onErrorLoadingBrands();
    }
}

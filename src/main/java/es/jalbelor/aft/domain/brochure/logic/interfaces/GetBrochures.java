/*
 * execute returns nothing; the brochures or the failure reach the caller only through the nested
 * Callback.
 */
package es.jalbelor.aft.domain.brochure.logic.interfaces;

import es.jalbelor.aft.domain.brochure.model.Brochure;

import java.util.List;

/**
 * Loads the shop's brochures.
 */
public interface GetBrochures {

    void execute(Callback callback);

    interface Callback {
        void onBrochuresLoaded(List<Brochure> brochures);

        void onErrorLoadingBrochures();
    }
}

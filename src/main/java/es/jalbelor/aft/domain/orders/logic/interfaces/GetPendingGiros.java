/*
 * Declares a parameterless, callback-based load of PendingGiro entries, with a separate callback
 * method for failure.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import es.jalbelor.aft.domain.orders.model.PendingGiro;

import java.util.List;

public interface GetPendingGiros {

    interface Callback {

        void onGirosLoaded(List<PendingGiro> _giros);
        void onErrorLoadingGiros();
    }

    void execute(Callback _callback);
}

/*
 * Contract for loading a list of incidents with no argument besides the callback, which receives
 * the list or an error signal.
 */
package es.jalbelor.aft.domain.incidents.logic.interfaces;

import es.jalbelor.aft.domain.incidents.model.Incidencia;

import java.util.List;

public interface GetIncidencias {

    interface Callback {
        void onIncidenciasLoaded(List<Incidencia> incidencias);
        void onErrorLoadingIncidencias();
    }

    void execute(Callback callback);
}

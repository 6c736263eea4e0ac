/*
 * Contract for loading a single incident by its id; its callback receives the loaded Incidencia or
 * an error signal instead.
 */
package es.jalbelor.aft.domain.incidents.logic.interfaces;

import es.jalbelor.aft.domain.incidents.model.Incidencia;

public interface GetIncidencia {

    interface Callback {
        void onIncidenciaLoaded(Incidencia incidencia);
        void onErrorLoadingIncidencia();
    }

    void execute(final String idIncidencia, Callback callback);
}

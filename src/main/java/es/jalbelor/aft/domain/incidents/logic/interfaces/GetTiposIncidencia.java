/*
 * Contract for loading the available incident types; its callback receives a list of
 * TipoIncidencia on success, or an error signal instead.
 */
package es.jalbelor.aft.domain.incidents.logic.interfaces;

import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;

import java.util.List;

public interface GetTiposIncidencia {

    interface Callback {
        void onTiposIncidenciaLoaded(List<TipoIncidencia> tipos);
        void onErrorLoadingTiposIncidencia();
    }

    void execute(Callback callback);
}

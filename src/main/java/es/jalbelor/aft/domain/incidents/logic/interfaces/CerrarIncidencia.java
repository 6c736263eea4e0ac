/*
 * Contract for closing an incident by id; its callback receives the closed id or an error signal.
 */
package es.jalbelor.aft.domain.incidents.logic.interfaces;

public interface CerrarIncidencia {

    interface Callback {
        void onIncidenciaClosed(String idIncidencia);
        void onErrorClosingIncidencia();
    }

    void execute(String idIncidencia, Callback callback);
}

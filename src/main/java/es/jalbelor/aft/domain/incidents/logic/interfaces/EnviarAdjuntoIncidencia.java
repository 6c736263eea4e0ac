/*
 * Contract for attaching a named, encoded file of a given type to an incident; its callback
 * receives an id or an error signal.
 */
package es.jalbelor.aft.domain.incidents.logic.interfaces;

public interface EnviarAdjuntoIncidencia {

    interface Callback {
        void onAdjuntoEnviado(String id);
        void onErrorEnviandoAdjunto();
    }

    void execute(String idIncidencia, String nombre, String contenido, String tipo, Callback callback);
}

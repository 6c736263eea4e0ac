/*
 * Contract for adding a text message, tied to an article code, to an existing incident, answered
 * through its callback.
 */
package es.jalbelor.aft.domain.incidents.logic.interfaces;

public interface EnviarMensajeIncidencia {

    interface Callback {
        void onMensajeEnviado(String idMensaje);
        void onErrorEnviandoMensaje();
    }

    void execute(String idIncidencia, String mensaje, String articulo, Callback callback);
}

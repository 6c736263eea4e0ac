/*
 * Contract for creating an incident from a number, message, product codes, type and an optional
 * encoded image, answered through Callback.
 */
package es.jalbelor.aft.domain.incidents.logic.interfaces;

import java.util.List;

public interface AltaIncidencia {

    interface Callback {
        void onAltaIncidencia(String idIncidencia);
        void onErrorAltaIncidencia();
    }

    void execute(String numero, String mensaje, List<String> productos, int tipo, String imagenCodificada, String nombreImagen, Callback callback);
}

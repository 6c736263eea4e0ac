/*
 * Uploads one attachment to an incident and reports the returned id to an
 * EnviarAdjuntoIncidencia.Callback. execute keeps the incident id, file name, content and type in
 * fields, so each retry in performOperation sends the same values again. Failures retry up to
 * three attempts in total, and a null reply is an immediate error. Results are posted through
 * uiThread with a null-checked callback.
 */
package es.jalbelor.aft.domain.incidents.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.incidents.logic.interfaces.EnviarAdjuntoIncidencia;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.IncidentsService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Attaches a file, sent as base64, to an incident. The service keeps it as a new row whose url
 * serves the file, and answers with the incident's ticket.
 */
public class EnviarAdjuntoIncidenciaInteractor extends RetryableInteractor implements EnviarAdjuntoIncidencia {

    private final Authorizer authorizer;
    private final IncidentsService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * These fields are overwritten by each execute. If a second upload starts before the first
     * answers, any retry of the first sends the second file's data.
     */
    private String idIncidencia;
    private String nombre;
    private String contenido;
    private String tipo;
    private Callback callback;

    @Inject
    public EnviarAdjuntoIncidenciaInteractor(Authorizer authorizer, IncidentsService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String idIncidencia, String nombre, String contenido, String tipo, Callback callback) {
        this.idIncidencia = idIncidencia;
        this.nombre = nombre;
        this.contenido = contenido;
        this.tipo = tipo;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        // The full base64 content is sent again on every attempt. A file whose uploads keep
        // failing is therefore transmitted up to three times before onErrorEnviandoAdjunto is
        // posted.
        service.enviarAdjunto(authorizer.execute(), idIncidencia, nombre, contenido, tipo, new retrofit.Callback<String>() {
            @Override
            public void success(String id, Response response) {
                if (id != null) {
                    onOperationSuccess(id);
                } else {
                    onOperationError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> {
            if (callback != null) callback.onErrorEnviandoAdjunto();
        });
    }

    protected void onOperationSuccess(final String id) {
        uiThread.post(() -> {
            if (callback != null) callback.onAdjuntoEnviado(id);
        });
    }
}

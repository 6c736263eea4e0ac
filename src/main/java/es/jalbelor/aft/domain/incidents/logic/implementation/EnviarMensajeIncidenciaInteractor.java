/*
 * Sends a message on an incident through IncidentsService and reports the returned id to a
 * callback on the UI thread. execute stores the incident id, message, article and callback in
 * fields and hands the interactor to the executor; performOperation later reads those fields to
 * make the call. A non-null id goes to onMensajeEnviado. A null id and the inherited handleError
 * path both end in onErrorEnviandoMensaje. The fields hold one request at a time, so calling
 * execute again overwrites what a pending call will read.
 */
package es.jalbelor.aft.domain.incidents.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.incidents.logic.interfaces.EnviarMensajeIncidencia;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.IncidentsService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adds a customer message to an incident, optionally tied to an article. The service answers with
 * the incident's ticket, which AltaIncidenciaInteractor goes on with.
 */
public class EnviarMensajeIncidenciaInteractor extends RetryableInteractor implements EnviarMensajeIncidencia {

    private final Authorizer authorizer;
    private final IncidentsService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Set by execute and read by performOperation; articulo is passed to the service as given.
     */
    private String idIncidencia;
    private String mensaje;
    private String articulo;
    private Callback callback;

    @Inject
    public EnviarMensajeIncidenciaInteractor(Authorizer authorizer, IncidentsService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String idIncidencia, String mensaje, String articulo, Callback callback) {
        this.idIncidencia = idIncidencia;
        this.mensaje = mensaje;
        this.articulo = articulo;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        // The authorizer is asked each time performOperation runs, not when execute is called.
        service.enviarMensaje(authorizer.execute(), idIncidencia, mensaje, articulo, new retrofit.Callback<String>() {
            @Override
            public void success(String id, Response response) {
                // Only null is rejected; an empty id still counts as success.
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
        // callback is read when the posted runnable runs, not when it is posted, so a null
        // callback just drops the result.
        uiThread.post(() -> {
            if (callback != null) callback.onErrorEnviandoMensaje();
        });
    }

    protected void onOperationSuccess(final String id) {
        uiThread.post(() -> {
            if (callback != null) callback.onMensajeEnviado(id);
        });
    }
}

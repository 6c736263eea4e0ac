/*
 * Closes one incident through IncidentsService and reports the result to a
 * CerrarIncidencia.Callback. execute stores the incident id and callback in fields before handing
 * the interactor to the executor, because performOperation reads them again on every retry. A
 * network failure goes through RetryableInteractor's three-attempt retry. A reply with a null id
 * is treated as an error at once, without retry. Both outcomes are posted through uiThread.
 */
package es.jalbelor.aft.domain.incidents.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.incidents.logic.interfaces.CerrarIncidencia;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.IncidentsService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Marks an incident as solved (estado 1) on the customer's behalf.
 */
public class CerrarIncidenciaInteractor extends RetryableInteractor implements CerrarIncidencia {

    private static final int ESTADO_RESUELTA = 1;

    private final Authorizer authorizer;
    private final IncidentsService service;
    private final Executor executor;
    private final UIThread uiThread;

    private String idIncidencia;
    private Callback callback;

    @Inject
    public CerrarIncidenciaInteractor(Authorizer authorizer, IncidentsService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String idIncidencia, Callback callback) {
        this.idIncidencia = idIncidencia;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.cerrarIncidencia(authorizer.execute(), idIncidencia, ESTADO_RESUELTA, new retrofit.Callback<String>() {
            @Override
            public void success(String id, Response response) {
                // A null id ends the execution straight away. onOperationError is called directly,
                // so no further attempt is made and nothing is logged to Crashlytics, unlike the
                // handleError path.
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
        // The null check runs when the posted task executes, so an execute given a null callback
        // completes silently.
        uiThread.post(() -> {
            if (callback != null) callback.onErrorClosingIncidencia();
        });
    }

    protected void onOperationSuccess(final String id) {
        uiThread.post(() -> {
            if (callback != null) callback.onIncidenciaClosed(id);
        });
    }
}

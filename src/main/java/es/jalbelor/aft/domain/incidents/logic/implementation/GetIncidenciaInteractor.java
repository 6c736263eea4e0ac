/*
 * Fetches the rows of one incident and delivers the grouped result to a callback on the UI thread.
 * execute stores the id and callback and hands the interactor to the executor. performOperation
 * reads them, calls IncidentsService.getIncidencia with the authorizer's value, and groups the
 * rows with GetIncidenciasInteractor.agrupar from the same package. Network failures go to the
 * inherited handleError, and a null or empty list goes to onErrorLoadingIncidencia.
 */
package es.jalbelor.aft.domain.incidents.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetIncidencia;
import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.domain.incidents.model.ItemIncidencia;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.IncidentsService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the rows of one ticket as an incident. A ticket without rows is an error, since an
 * Incidencia needs at least one.
 */
public class GetIncidenciaInteractor extends RetryableInteractor implements GetIncidencia {

    private final Authorizer authorizer;
    private final IncidentsService service;
    private final Executor executor;
    private final UIThread uiThread;

    private String idIncidencia;
    private Callback callback;

    @Inject
    public GetIncidenciaInteractor(Authorizer authorizer, IncidentsService service, Executor executor, UIThread uiThread) {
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
        service.getIncidencia(authorizer.execute(), idIncidencia, new retrofit.Callback<List<ItemIncidencia>>() {
            @Override
            public void success(List<ItemIncidencia> items, Response response) {
                // The empty check guarantees that agrupar returns at least one group, so get(0)
                // cannot fail.
                if (items != null && !items.isEmpty()) {
                    // Only the first ticket's group is kept. Rows for tickets A, A, B make two
                    // groups, and the one with the two A rows is delivered.
                    onOperationSuccess(GetIncidenciasInteractor.agrupar(items).get(0));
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
        // Both posts read callback when the runnable runs, so with a null callback the result is
        // dropped.
        uiThread.post(() -> {
            if (callback != null) callback.onErrorLoadingIncidencia();
        });
    }

    protected void onOperationSuccess(final Incidencia incidencia) {
        uiThread.post(() -> {
            if (callback != null) callback.onIncidenciaLoaded(incidencia);
        });
    }
}

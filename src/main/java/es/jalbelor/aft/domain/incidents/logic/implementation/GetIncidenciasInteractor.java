/*
 * Fetches every incident row of the customer and delivers them grouped into Incidencia objects on
 * the UI thread. execute stores only the callback and hands the interactor to the executor.
 * performOperation calls IncidentsService.getIncidencias with the authorizer's value and passes
 * the rows through agrupar. agrupar is static and package-visible, so GetIncidenciaInteractor can
 * group one ticket's rows the same way. Failures go to the inherited handleError, and a null body
 * goes to onErrorLoadingIncidencias.
 */
package es.jalbelor.aft.domain.incidents.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetIncidencias;
import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.domain.incidents.model.ItemIncidencia;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.IncidentsService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the customer's incidents: the service answers with one row per message, grouped here by
 * ticket in the order the tickets first appear.
 */
public class GetIncidenciasInteractor extends RetryableInteractor implements GetIncidencias {

    private final Authorizer authorizer;
    private final IncidentsService service;
    private final Executor executor;
    private final UIThread uiThread;

    private Callback callback;

    @Inject
    public GetIncidenciasInteractor(Authorizer authorizer, IncidentsService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(Callback callback) {
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.getIncidencias(authorizer.execute(), new retrofit.Callback<List<ItemIncidencia>>() {
            @Override
            public void success(List<ItemIncidencia> items, Response response) {
                // An empty list is a success; only a null body is an error.
                if (items != null) {
                    onOperationSuccess(agrupar(items));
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
            if (callback != null) callback.onErrorLoadingIncidencias();
        });
    }

    protected void onOperationSuccess(final List<Incidencia> incidencias) {
        uiThread.post(() -> {
            if (callback != null) callback.onIncidenciasLoaded(incidencias);
        });
    }

    /**
     * Groups rows by numeroTicket, keeping the order of the tickets and of the rows in each one.
     */
    static List<Incidencia> agrupar(List<ItemIncidencia> items) {
        // LinkedHashMap keeps tickets in first-seen order. Rows with tickets A, B, A give [A with
        // rows 1 and 3, B with row 2].
        Map<String, Incidencia> incidencias = new LinkedHashMap<>();
        for (ItemIncidencia item : items) {
            // LinkedHashMap accepts a null key, so rows whose numeroTicket is null form one group
            // of their own.
            Incidencia incidencia = incidencias.get(item.numeroTicket);
            if (incidencia == null) {
                incidencia = new Incidencia();
                incidencias.put(item.numeroTicket, incidencia);
            }
            // Relies on a new Incidencia having a non-null items list; rows are appended in input
            // order.
            incidencia.items.add(item);
        }
        // An empty input gives an empty list; the copy detaches the result from the map.
        return new ArrayList<>(incidencias.values());
    }
}

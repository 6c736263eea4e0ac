/*
 * Fetches the incident types, stores them in IncidentRepository and posts them to a callback on
 * the UI thread. execute keeps the callback and hands the interactor to the executor, and
 * performOperation calls IncidentsService.getTiposIncidencia with the authorizer's value. Any
 * non-null list, empty ones included, is stored and delivered. A null body goes to
 * onErrorLoadingTiposIncidencia, and network failures go to the inherited handleError. The
 * repository is written only on success, so a failed load does not touch it.
 */
package es.jalbelor.aft.domain.incidents.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetTiposIncidencia;
import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;
import es.jalbelor.aft.domain.incidents.repository.IncidentRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.IncidentsService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the incident types and keeps them in the repository, which names the types of the
 * incidents shown.
 */
public class GetTiposIncidenciaInteractor extends RetryableInteractor implements GetTiposIncidencia {

    private final Authorizer authorizer;
    private final IncidentsService service;
    private final IncidentRepository repository;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Set by execute and read inside the posted runnables, so a later execute redirects the
     * results of a pending call.
     */
    private Callback callback;

    @Inject
    public GetTiposIncidenciaInteractor(Authorizer authorizer, IncidentsService service, IncidentRepository repository,
                                        Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.repository = repository;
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
        service.getTiposIncidencia(authorizer.execute(), new retrofit.Callback<List<TipoIncidencia>>() {
            @Override
            public void success(List<TipoIncidencia> tipos, Response response) {
                if (tipos != null) {
                    // The repository is written before the post, so code run from
                    // onTiposIncidenciaLoaded can already read the new types from it.
                    repository.setIncidentTypes(tipos);
                    onOperationSuccess(tipos);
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
        // callback is read when the runnable runs; a null callback drops the result.
        uiThread.post(() -> {
            if (callback != null) callback.onErrorLoadingTiposIncidencia();
        });
    }

    protected void onOperationSuccess(final List<TipoIncidencia> tipos) {
        uiThread.post(() -> {
            if (callback != null) callback.onTiposIncidenciaLoaded(tipos);
        });
    }
}

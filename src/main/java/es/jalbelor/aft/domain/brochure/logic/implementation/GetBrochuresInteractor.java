/*
 * Fetches the brochure list from CatalogService and delivers it to a GetBrochures.Callback.
 * authorizer.execute() is called afresh inside performOperation, so every retry sends a newly read
 * value. Failed calls are retried by RetryableInteractor: with MAX_ATTEMPTS at 3, the first and
 * second failures each start a new call, and the third logs the RetrofitError and posts
 * onErrorLoadingBrochures.
 */
package es.jalbelor.aft.domain.brochure.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.brochure.logic.interfaces.GetBrochures;
import es.jalbelor.aft.domain.brochure.model.Brochure;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the brochures from the catalog.
 */
public class GetBrochuresInteractor extends RetryableInteractor implements GetBrochures {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private Callback callback;

    @Inject
    public GetBrochuresInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(Callback callback) {
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.getBrochures(authorizer.execute(), new retrofit.Callback<List<Brochure>>() {
            @Override
            public void success(List<Brochure> result, Response response) {
                // The callback field is read when the posted lambda runs, not when success
                // arrives. It is not null-checked, so execute must have been given a non-null
                // callback.
                uiThread.post(() -> callback.onBrochuresLoaded(result));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingBrochures());
    }
}

/*
 * Fetches the catalog's brand names over the network and reports them to a GetBrands.Callback.
 * execute stores the callback and hands this interactor to the executor. Once the executor calls
 * run(), RetryableInteractor resets the attempt count and calls performOperation, which issues the
 * Retrofit call. A success posts the list through uiThread. Each failure goes to handleError,
 * which repeats the call until three attempts have failed and then calls onOperationError.
 */
package es.jalbelor.aft.domain.brands.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.brands.logic.interfaces.GetBrands;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the brand names from the catalog.
 */
public class GetBrandsInteractor extends RetryableInteractor implements GetBrands {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Held between execute and the asynchronous answer. A second execute before the first answers
     * replaces it, so both results reach the newer callback.
     */
    private Callback callback;

    @Inject
    public GetBrandsInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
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
        service.getBrands(authorizer.execute(), new retrofit.Callback<List<String>>() {
            @Override
            public void success(List<String> result, Response response) {
                uiThread.post(() -> callback.onBrandsLoaded(result));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingBrands());
    }
}

/*
 * Fetches the products a display rack is made of from the catalog service, by rack code, and
 * delivers them on the UI thread. execute stores the code and callback and hands the interactor to
 * the executor, leaving performOperation to read them when it runs. The response list, with each
 * product's units in the rack, is passed on as received. A failure goes to the inherited
 * handleError, and onOperationError posts the error callback.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.domain.products.logic.interfaces.GetDisplayRackComposition;
import es.jalbelor.aft.domain.products.model.DisplayRackProduct;
import es.jalbelor.aft.network.CatalogService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the products a display rack is made of.
 */
public class GetDisplayRackCompositionInteractor extends RetryableInteractor implements GetDisplayRackComposition {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private String code;
    /**
     * Read when the answer is posted, not when execute was called, so a later execute on the same
     * instance redirects any pending answer to its own callback.
     */
    private Callback callback;

    @Inject
    public GetDisplayRackCompositionInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String code, Callback callback) {
        this.code = code;
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.getDisplayRackComposition(authorizer.execute(), code, new retrofit.Callback<List<DisplayRackProduct>>() {
            @Override
            public void success(List<DisplayRackProduct> products, Response response) {
                uiThread.post(() -> callback.onDisplayRackCompositionLoaded(products));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingDisplayRackComposition());
    }
}

/*
 * Fetches one product by its code from the catalog service and reports it on the UI thread.
 * execute stores code and callback and hands the interactor to the executor. performOperation
 * reads them when it runs and issues the asynchronous request. Failures go to the inherited
 * handleError, and onOperationError posts the error callback.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProductByCode;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.network.CatalogService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads a product by code; an unknown code gives null.
 */
public class GetProductByCodeInteractor extends RetryableInteractor implements GetProductByCode {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private String code;
    private Callback callback;

    @Inject
    public GetProductByCodeInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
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
        // Authorization is obtained anew on every run, so each request carries the value
        // authorizer.execute() returns at that moment.
        service.findProductByCode(authorizer.execute(), code, new retrofit.Callback<Product>() {
            @Override
            public void success(Product product, Response response) {
                // Whatever product the response holds is posted unchanged, null included. A null
                // product therefore reaches onProductLoaded rather than onErrorLoadingProduct.
                uiThread.post(() -> callback.onProductLoaded(product));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingProduct());
    }
}

/*
 * Keeps the request's code, email, units and callback in fields, queues itself on the executor,
 * and from the worker thread posts them as a form to the catalog's stock-notice endpoint with the
 * session's Authorization header. Success is posted to the UI thread; failures go to the inherited
 * handleError, and onOperationError posts the error callback.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.NotifyUserForProduct;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers a stock notice for a product.
 */
public class NotifyUserForProductInteractor extends RetryableInteractor implements NotifyUserForProduct {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Request state kept between execute and performOperation, which runs later on another thread;
     * a new execute overwrites all four.
     */
    private String code;
    private String email;
    private int units;
    private Callback callback;

    @Inject
    public NotifyUserForProductInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String code, String email, int units, Callback callback) {
        this.code = code;
        this.email = email;
        this.units = units;
        this.callback = callback;

        // Queued only after every field is set, because performOperation reads them from the
        // worker thread.
        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.notifyMe(authorizer.execute(), code, email, units, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer result, Response response) {
                // The Integer in the reply is not looked at; any successful response counts as
                // success.
                uiThread.post(() -> callback.onNotifyUserForProductSuccess());
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onNotifyUserForProductError());
    }
}

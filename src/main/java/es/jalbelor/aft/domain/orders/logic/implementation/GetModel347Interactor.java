/*
 * Asks OrdersService for the customer's model 347 document and posts it to a callback on the UI
 * thread. execute rejects a null callback, keeps it and hands the interactor to the executor.
 * performOperation calls getModel347 with the authorizer's value. A null reply body and the
 * inherited handleError path both arrive at onModel347Downloaded as null.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetModel347;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Generates the customer's model 347 statement. The callback has no error method, so a failure is
 * reported as a null document.
 */
public class GetModel347Interactor extends RetryableInteractor implements GetModel347 {

    protected Authorizer authorizer;
    protected OrdersService service;
    protected Executor executor;
    protected UIThread uiThread;

    protected GetModel347.Callback callback;

    @Inject
    public GetModel347Interactor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(GetModel347.Callback callback) {
        // Rejected here because the posted lambdas call the callback without a null check.
        if (callback == null)
            throw new IllegalArgumentException("GetModel347 callback must not be null");

        this.callback = callback;
        executor.run(this);
    }

    @Override
    protected void performOperation() {
        // The only argument is the authorizer's value, which is fetched each time performOperation
        // runs.
        service.getModel347(authorizer.execute(), new retrofit.Callback<GeneratedDocument>() {
            @Override
            public void success(GeneratedDocument document, Response response) {
                // The document is not checked for null, so an empty reply looks the same to the
                // callback as a failure.
                uiThread.post(() -> callback.onModel347Downloaded(document));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onModel347Downloaded(null));
    }
}

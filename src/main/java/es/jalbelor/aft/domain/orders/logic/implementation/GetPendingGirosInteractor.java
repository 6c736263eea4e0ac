/*
 * Fetches the customer's pending giros from OrdersService and posts them to a callback on the UI
 * thread. execute stores the callback without a null check and hands the interactor to the
 * executor. performOperation calls getPendingGiros with the authorizer's value, and network
 * failures go to the inherited handleError. onErrorLoadingGiros is posted only from the
 * onOperationError override, never from the success path.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingGiros;
import es.jalbelor.aft.domain.orders.model.PendingGiro;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the customer's pending giros.
 */
public class GetPendingGirosInteractor extends RetryableInteractor implements GetPendingGiros {

    private final Authorizer authorizer;
    private final OrdersService service;
    private final Executor executor;
    private final UIThread uiThread;

    private Callback callback;

    @Inject
    public GetPendingGirosInteractor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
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
        service.getPendingGiros(authorizer.execute(), new retrofit.Callback<List<PendingGiro>>() {
            @Override
            public void success(List<PendingGiro> items, Response response) {
                // The body is posted as received, so a null list reaches onGirosLoaded rather than
                // the error method, and an empty list is a normal result.
                uiThread.post(() -> callback.onGirosLoaded(items));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingGiros());
    }
}

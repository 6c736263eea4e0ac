/*
 * Fetches the customer's pending invoices from OrdersService and posts them to a callback on the
 * UI thread. execute keeps the callback, unchecked, and hands the interactor to the executor.
 * performOperation calls getPendingInvoices with the authorizer's value and leaves network
 * failures to the inherited handleError. Only the onOperationError override posts
 * onErrorLoadingInvoices; the success path never does.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingInvoices;
import es.jalbelor.aft.domain.orders.model.PendingInvoice;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the customer's pending facturas.
 */
public class GetPendingInvoicesInteractor extends RetryableInteractor implements GetPendingInvoices {

    private final Authorizer authorizer;
    private final OrdersService service;
    private final Executor executor;
    private final UIThread uiThread;

    private Callback callback;

    @Inject
    public GetPendingInvoicesInteractor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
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
        service.getPendingInvoices(authorizer.execute(), new retrofit.Callback<List<PendingInvoice>>() {
            @Override
            public void success(List<PendingInvoice> items, Response response) {
                // Whatever the service returns is delivered, so a null body arrives at
                // onInvoicesLoaded as null instead of as an error, and an empty list is an
                // ordinary result.
                uiThread.post(() -> callback.onInvoicesLoaded(items));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingInvoices());
    }
}

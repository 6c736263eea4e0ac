/*
 * Loads one of three kinds of account data, invoice data, shipping addresses or price requests,
 * behind a single generic callback type. Each public execute method wraps its service request in a
 * Runnable and stores it with the callback through run. performOperation simply runs the stored
 * request. Replies go through one generic Retrofit adapter, which posts non-null data to the
 * callback and treats a missing body like an error.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.GetAccountData;
import es.jalbelor.aft.domain.users.model.InvoiceData;
import es.jalbelor.aft.domain.users.model.PriceRequest;
import es.jalbelor.aft.domain.users.model.ShippingAddress;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads one kind of the customer's account data; the execute method called picks the call.
 */
public class GetAccountDataInteractor extends RetryableInteractor implements GetAccountData {

    private final Authorizer authorizer;
    private final UserInfoService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * This Runnable is kept, not run at once. Each run rebuilds the request, so it sends a fresh
     * authorizer.execute() value and a new Retrofit adapter.
     */
    private Runnable call;
    /**
     * The wildcard type lets one field hold a callback of any of the three data types. Only the
     * data-free error method is called through it.
     */
    private Callback<?> callback;

    @Inject
    public GetAccountDataInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void executeInvoiceData(Callback<InvoiceData> callback) {
        run(() -> service.getInvoiceData(authorizer.execute(), retrofitCallback(callback)), callback);
    }

    @Override
    public void executeShippingAddresses(Callback<List<ShippingAddress>> callback) {
        run(() -> service.getShippingAddresses(authorizer.execute(), retrofitCallback(callback)), callback);
    }

    @Override
    public void executePriceRequests(Callback<List<PriceRequest>> callback) {
        run(() -> service.getPriceRequests(authorizer.execute(), retrofitCallback(callback)), callback);
    }

    /**
     * The request and callback are stored before the executor gets this interactor, so
     * performOperation and onOperationError find them set.
     */
    private void run(Runnable call, Callback<?> callback) {
        this.call = call;
        this.callback = callback;
        this.executor.run(this);
    }

    /**
     * Success reaches the callback captured here, while errors go through the callback field. Both
     * are the same object unless a later execute has replaced the field meanwhile.
     */
    private <T> retrofit.Callback<T> retrofitCallback(final Callback<T> callback) {
        return new retrofit.Callback<T>() {
            @Override
            public void success(T data, Response response) {
                // A successful reply whose body is null counts as a failure. For example, a null
                // body for getShippingAddresses ends in onErrorLoadingAccountData rather than a
                // null list.
                if (data != null) {
                    uiThread.post(() -> callback.onAccountDataLoaded(data));
                } else {
                    onOperationError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        };
    }

    @Override
    protected void performOperation() {
        call.run();
    }

    @Override
    protected void onOperationError() {
        // The field is copied to a local so the posted lambda uses the callback current at failure
        // time, even if a later execute replaces the field before the post runs. The null check
        // covers an error with no callback set.
        final Callback<?> callback = this.callback;
        uiThread.post(() -> {
            if (callback != null) callback.onErrorLoadingAccountData();
        });
    }
}

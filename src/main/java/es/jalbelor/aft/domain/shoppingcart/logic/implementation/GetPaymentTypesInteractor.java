/*
 * Fetches the payment types available to the current customer. execute keeps the callback and
 * hands this interactor to the executor, and performOperation asks the cart service with the
 * current authorization. The result goes to onPaymentTypesLoaded and an error notice to
 * onErrorLoadingPaymentTypes, both posted to the UI thread; failures first pass through the
 * inherited handleError.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetPaymentTypes;
import es.jalbelor.aft.domain.shoppingcart.model.PaymentTypes;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;


import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the ways of paying the customer may use.
 */
public class GetPaymentTypesInteractor extends RetryableInteractor implements GetPaymentTypes {

    private final Authorizer authorizer;
    private final ShoppingCartService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Replaced by each execute. Each posted lambda reads this field when it runs, so overlapping
     * calls deliver every reply to the newest callback.
     */
    private Callback callback;

    @Inject
    public GetPaymentTypesInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread) {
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
        service.getPaymentTypes(authorizer.execute(), new retrofit.Callback<PaymentTypes>() {
            @Override
            public void success(PaymentTypes paymentTypes, Response response) {
                // The PaymentTypes object is handed over as Retrofit built it, with no checks or
                // defaults added here.
                uiThread.post(() -> callback.onPaymentTypesLoaded(paymentTypes));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        // Posted on the UI thread like the success path, so the caller handles both outcomes on
        // the same thread.
        uiThread.post(() -> callback.onErrorLoadingPaymentTypes());
    }
}

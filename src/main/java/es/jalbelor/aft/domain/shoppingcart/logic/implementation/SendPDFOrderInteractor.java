/*
 * Submits the cart to the cart service's processing call as a PDF order. The discount code kept in
 * local config is attached only when it was judged valid. execute stores the callback and passes
 * this interactor to the executor. performOperation reads the config, builds the request with the
 * current GPS string and posts either the processed order or the error callback on the UI thread.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.settings.repository.LocalConfigRepository;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.SendPDFOrder;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartProcessed;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;
import es.jalbelor.aft.services.LocationService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Processes the cart as an order sent in PDF, with the valid discount code kept for it.
 */
public class SendPDFOrderInteractor extends RetryableInteractor implements SendPDFOrder {

    private final Authorizer authorizer;
    private final ShoppingCartService service;
    private final LocalConfigRepository localConfigRepository;
    private final Executor executor;
    private final UIThread uiThread;

    private Callback callback;

    @Inject
    public SendPDFOrderInteractor(Authorizer authorizer, ShoppingCartService service, LocalConfigRepository localConfigRepository, Executor executor,
                                  UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.localConfigRepository = localConfigRepository;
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
        // The config is read inside performOperation, not in execute, so the request uses whatever
        // discount code is stored when it is built. A null here means no code was kept.
        DiscountCodeInfo discountCodeInfo = localConfigRepository.getLocalConfig().getDiscountCode();
        // The code is sent only when an info object exists and valido is true. An info with valido
        // false and no info at all both send null. The numeric arguments 0 and 1 are fixed here,
        // and the location string is taken from LocationService at request time.
        service.processShoppingCart(authorizer.execute(), 0, LocationService.gpsString(), 1,
                discountCodeInfo != null && discountCodeInfo.valido ? discountCodeInfo.codigo : null, new retrofit.Callback<ShoppingCartProcessed>() {
                    @Override
                    public void success(ShoppingCartProcessed processed, Response response) {
                        // The processed order is passed to the caller as received, on the UI
                        // thread.
                        uiThread.post(() -> callback.onPDFOrderSent(processed));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    @Override
    protected void onOperationError() {
        // The caller gets this only through the inherited error handling, never straight from the
        // failure handler above.
        uiThread.post(() -> callback.onErrorSendingPDFOrder());
    }
}

/*
 * Fetches the customer's cart lines from the cart service and hands them to a caller's callback on
 * the UI thread. execute stores the callback and passes this interactor to the executor.
 * performOperation then sends the request. A successful reply posts the item list. A failed one
 * goes to the inherited handleError, and the onOperationError override here posts the error
 * callback.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartItems;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the lines of the cart.
 */
public class GetShoppingCartItemsInteractor extends RetryableInteractor implements GetShoppingCartItems {

    private final Authorizer authorizer;
    private final ShoppingCartService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Each execute replaces this field, and the reply handlers read it later. If a second execute
     * comes before the first reply arrives, that reply goes to the newer callback.
     */
    private Callback callback;

    @Inject
    public GetShoppingCartItemsInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread) {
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
        service.getShoppingCartItems(authorizer.execute(), new retrofit.Callback<List<ShoppingCartItem>>() {
            @Override
            public void success(List<ShoppingCartItem> items, Response response) {
                // Posting moves the callback off the thread Retrofit replies on, so listeners may
                // touch views. The list is passed on as received.
                uiThread.post(() -> callback.onShoppingCartItemsLoaded(items));
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures go to the base class handler, not straight to the caller. A load that
                // fails reaches the caller only through onOperationError below.
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingShoppingCartItems());
    }
}

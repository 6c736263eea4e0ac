/*
 * Empties the customer's cart. execute keeps the callback and hands this interactor to the
 * executor, and performOperation sends the clear request with the current authorization. Only a
 * successful reply reaches the caller, posted to the UI thread as onClearedShoppingCart; a failure
 * is passed to the inherited handleError.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ClearShoppingCart;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Empties the cart. Only success is reported: on failure the cart stays as it is shown.
 */
public class ClearShoppingCartInteractor extends RetryableInteractor implements ClearShoppingCart {

    private final Authorizer authorizer;
    private final ShoppingCartService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Replaced by each execute. The posted lambda reads this field when it runs, so overlapping
     * calls all report to the newest callback.
     */
    private Callback callback;

    @Inject
    public ClearShoppingCartInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread) {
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
        // Authorization is taken when the request is sent, and the line count in the reply is not
        // used.
        service.clearShoppingCart(authorizer.execute(), new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer lines, Response response) {
                // Posted to the UI thread so the caller may update views inside its callback.
                uiThread.post(() -> callback.onClearedShoppingCart());
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    /**
     * Empty, so a failed clear gives the caller no callback from this class.
     */
    @Override
    protected void onOperationError() {
    }
}

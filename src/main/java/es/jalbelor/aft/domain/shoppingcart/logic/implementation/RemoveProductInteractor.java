/*
 * Asks the cart service to delete one cart line by its id, then tells the caller on the UI thread
 * once the attempt is over. execute stores the id and callback in fields that performOperation
 * reads later, then passes this interactor to the executor. The success handler and
 * onOperationError both lead to done(). The caller therefore gets the same onProductRemoved call
 * on either path and has no separate failure method.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.RemoveProduct;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Removes a cart line. A failure is reported as done
 * too, so that the reload shows the cart as it is.
 */
public class RemoveProductInteractor extends RetryableInteractor implements RemoveProduct {

    private final Authorizer authorizer;
    private final ShoppingCartService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * performOperation reads this field instead of taking it as an argument, so execute must set
     * it before the executor runs this interactor.
     */
    private int itemID;
    private Callback callback;

    @Inject
    public RemoveProductInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int itemID, Callback callback) {
        this.itemID = itemID;
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.removeProduct(authorizer.execute(), itemID, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer lines, Response response) {
                // The returned Integer is ignored. Only the fact that the call finished is passed
                // on.
                done();
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        done();
    }

    /**
     * This is the one place that notifies the caller, used both by the success handler and by
     * onOperationError.
     */
    private void done() {
        uiThread.post(() -> callback.onProductRemoved());
    }
}

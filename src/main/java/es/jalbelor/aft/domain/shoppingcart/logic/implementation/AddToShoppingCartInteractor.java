/*
 * Adds a product to the cart in two steps. execute stores the request in fields and hands this
 * interactor to the executor; performOperation then sends the request through the cart service
 * with the current authorization. A successful reply is posted to the UI thread as onProductAdded,
 * a failed one goes to the inherited handleError, and nothing in this class posts an error notice
 * to the caller.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.AddToShoppingCart;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adds a product to the cart; a failure is only logged, as the callback tells of success alone.
 */
public class AddToShoppingCartInteractor extends RetryableInteractor implements AddToShoppingCart {

    private final Authorizer authorizer;
    private final ShoppingCartService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * These fields carry the request from execute to performOperation. A second execute made
     * before the first operation reads them replaces them.
     */
    private Product product;
    private float units;
    private Callback callback;

    @Inject
    public AddToShoppingCartInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(Product product, float units, Callback callback) {
        this.product = product;
        this.units = units;
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        // The authorization is fetched when the request is sent, not when execute is called. Only
        // the product code and units are sent, and the line count returned is not used.
        service.addProduct(authorizer.execute(), product.getCode(), units, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer lines, Response response) {
                // The notice is posted rather than called directly, so the callback runs on the UI
                // thread whatever thread Retrofit answers on.
                uiThread.post(() -> callback.onProductAdded());
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    /**
     * Left empty, so the caller gets no notice of failure from here.
     */
    @Override
    protected void onOperationError() {
    }
}

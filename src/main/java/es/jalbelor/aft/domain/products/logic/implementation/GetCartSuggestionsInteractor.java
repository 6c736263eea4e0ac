/*
 * Fetches the products suggested for the cart from the shopping cart service and delivers them
 * through the same list callback as other product lists. execute stores the callback and hands the
 * interactor to the executor. performOperation then makes the request and posts either the list
 * or, through onOperationError, the failure to the UI thread. Failures first pass through the
 * inherited handleError.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCartSuggestions;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the products the shop suggests for the cart, in one page.
 */
public class GetCartSuggestionsInteractor extends RetryableInteractor implements GetCartSuggestions {

    private final Authorizer authorizer;
    private final ShoppingCartService service;
    private final Executor executor;
    private final UIThread uiThread;

    private Callback callback;

    @Inject
    public GetCartSuggestionsInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread) {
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

    /**
     * The suggestions come in one page, so there is nothing more to load.
     */
    @Override
    public void loadMore() {
    }

    @Override
    protected void performOperation() {
        // authorizer.execute() is called on every run, so each request carries the value it
        // returns at that moment.
        service.getSuggestions(authorizer.execute(), new retrofit.Callback<List<Product>>() {
            @Override
            public void success(List<Product> products, Response response) {
                // The total reported is the size of the list itself, so it always equals the
                // number delivered: 12 products arrive with total 12, and an empty list reports 0.
                uiThread.post(() -> callback.onProductsLoaded(products, products.size()));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingProducts());
    }
}

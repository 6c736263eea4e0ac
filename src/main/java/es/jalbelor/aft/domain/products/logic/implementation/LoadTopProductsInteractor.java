/*
 * Fetches the top-products list, stores it in the product repository and tells a callback on the
 * UI thread whether loading failed. execute stores the callback and queues the instance on the
 * executor. performOperation sends the request, and failures go to handleError from
 * RetryableInteractor. onOperationError reports true, while a stored list reports false.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.LoadTopProducts;
import es.jalbelor.aft.domain.products.model.TopProduct;
import es.jalbelor.aft.domain.products.repository.ProductRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoadTopProductsInteractor extends RetryableInteractor implements LoadTopProducts {
    private LoadTopProducts.Callback callback;
    /**
     * Request parameters are sent unchanged, except dias, which performOperation may raise.
     */
    private int top = 25;
    private int dias = 90;
    private int lins0uds1 = 0;

    private final Authorizer authorizer;
    private final CatalogService service;
    private final SessionRepository sessionRepository;
    private final ProductRepository productRepository;
    private final Executor executor;
    private final UIThread uiThread;

    @Inject
    public LoadTopProductsInteractor(Authorizer authorizer,
                                     CatalogService service,
                                     SessionRepository sessionRepository,
                                     ProductRepository productRepository,
                                     Executor executor,
                                     UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.sessionRepository = sessionRepository;
        this.productRepository = productRepository;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    protected void performOperation() {
        // When the user info code is 100, dias becomes 9999; nothing sets it back to 90, so later
        // calls on this instance keep 9999.
        if (sessionRepository.getUserInfo() != null && sessionRepository.getUserInfo().getCode() == 100) {
            dias = 9999;
        }

        service.topProducts(authorizer.execute(), top, dias, lins0uds1, new retrofit.Callback<List<TopProduct>>() {
            @Override
            public void success(List<TopProduct> products, Response response) {
                // The list is stored before the callback is posted, so the callback finds it
                // already in the repository.
                productRepository.setTopProducts(products);
                onOperationSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onTopProductsLoaded(true));
    }

    protected void onOperationSuccess() {
        uiThread.post(() -> callback.onTopProductsLoaded(false));
    }

    @Override
    public void execute(LoadTopProducts.Callback callback) {
        // Stored before queuing because both result paths read it later from the UI thread.
        this.callback = callback;
        executor.run(this);
    }
}

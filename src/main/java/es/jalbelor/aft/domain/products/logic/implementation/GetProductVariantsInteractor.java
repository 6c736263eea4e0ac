/*
 * Fetches the variants of a product group from the catalog service and delivers them on the UI
 * thread, treating an empty answer as a failure. execute stores the group id and callback and
 * hands the interactor to the executor, and performOperation reads them when it runs. Network
 * failures go to the inherited handleError, while onOperationError posts the error callback.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProductVariants;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.network.CatalogService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the products of a group; an empty group is an error, since the sheet shows one of them.
 */
public class GetProductVariantsInteractor extends RetryableInteractor implements GetProductVariants {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private String groupId;
    private Callback callback;

    @Inject
    public GetProductVariantsInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String groupId, Callback callback) {
        this.groupId = groupId;
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.getProductVariants(authorizer.execute(), groupId, new retrofit.Callback<List<Product>>() {
            @Override
            public void success(List<Product> variants, Response response) {
                // A null or empty list becomes an error here by calling onOperationError directly,
                // without passing through handleError. This is what keeps onProductVariantsLoaded
                // from ever receiving an empty or null list.
                if (variants == null || variants.isEmpty()) {
                    onOperationError();
                } else {
                    uiThread.post(() -> callback.onProductVariantsLoaded(variants));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingProductVariants());
    }
}

package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBreadcrumbs;
import es.jalbelor.aft.domain.products.model.Breadcrumb;
import es.jalbelor.aft.network.CatalogService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the breadcrumbs of a category, root first.
 */
public class GetBreadcrumbsInteractor extends RetryableInteractor implements GetBreadcrumbs {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private int categoryId;
    private Callback callback;

    @Inject
    public GetBreadcrumbsInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int categoryId, Callback callback) {
        this.categoryId = categoryId;
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.getBreadcrumbs(authorizer.execute(), categoryId, new retrofit.Callback<List<Breadcrumb>>() {
            @Override
            public void success(List<Breadcrumb> breadcrumbs, Response response) {
                uiThread.post(() -> callback.onBreadcrumbsLoaded(breadcrumbs));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingBreadcrumbs());
    }
}

/*
 * Fetches the subcategories of one parent from the catalog service, stores them in the category
 * repository and then reports them on the UI thread. execute records the parent id and callback
 * before handing the interactor to the executor, and performOperation reads them when it runs. The
 * repository write comes before the callback is posted, so a GetCategoryByID lookup made from
 * onCategoriesLoaded already finds these categories.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCategories;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.products.repository.CategoryRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads a category's children and adds them to the category repository.
 */
public class GetCategoriesInteractor extends RetryableInteractor implements GetCategories {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final CategoryRepository repository;
    private final Executor executor;
    private final UIThread uiThread;

    private int parentId;
    private Callback callback;

    @Inject
    public GetCategoriesInteractor(Authorizer authorizer, CatalogService service, CategoryRepository repository, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.repository = repository;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int parentId, Callback callback) {
        this.parentId = parentId;
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        // Negative parent ids are clamped to 0 before they are sent: -1, the top level, goes out
        // as 0, while 7 stays 7.
        service.getCategories(authorizer.execute(), Math.max(parentId, 0), new retrofit.Callback<List<Category>>() {
            @Override
            public void success(List<Category> categories, Response response) {
                repository.addCategories(categories);
                uiThread.post(() -> callback.onCategoriesLoaded(categories));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        // Posts the error without touching the repository, so categories stored by earlier loads
        // stay available.
        uiThread.post(() -> callback.onErrorLoadingCategories());
    }
}

package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Breadcrumb;

import java.util.List;

/**
 * Loads the path from the catalog's root down to a category.
 */
public interface GetBreadcrumbs {

    void execute(int categoryId, Callback callback);

    interface Callback {
        void onBreadcrumbsLoaded(List<Breadcrumb> breadcrumbs);

        void onErrorLoadingBreadcrumbs();
    }
}

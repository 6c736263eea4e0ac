package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Category;

import java.util.List;

/**
 * Loads the children of a category (the top level for -1) and keeps them for GetCategoryByID.
 */
public interface GetCategories {

    void execute(int parentId, Callback callback);

    interface Callback {
        void onCategoriesLoaded(List<Category> categories);

        void onErrorLoadingCategories();
    }
}

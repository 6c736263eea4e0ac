/*
 * Looks a category up synchronously in the category repository, with no network call. It finds
 * only categories that were added there, such as those GetCategoriesInteractor stores after each
 * load.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.products.logic.interfaces.GetCategoryByID;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.products.repository.CategoryRepository;

import javax.inject.Inject;

/**
 * Finds a category among those the repository holds.
 */
public class GetCategoryByIDInteractor implements GetCategoryByID {

    private final CategoryRepository repository;

    @Inject
    public GetCategoryByIDInteractor(CategoryRepository repository) {
        this.repository = repository;
    }

    @Override
    public Category execute(int id) {
        return repository.getCategory(id);
    }
}

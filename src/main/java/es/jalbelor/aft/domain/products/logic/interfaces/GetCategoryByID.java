package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Category;

/**
 * Finds a category among those loaded, or null.
 */
public interface GetCategoryByID {
    Category execute(int id);
}

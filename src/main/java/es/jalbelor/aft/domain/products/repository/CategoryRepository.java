package es.jalbelor.aft.domain.products.repository;

import es.jalbelor.aft.domain.products.model.Category;

import java.util.List;

/**
 * Keeps in memory the categories loaded so far.
 */
public interface CategoryRepository {

    void addCategories(List<Category> categories);

    Category getCategory(int id);
}

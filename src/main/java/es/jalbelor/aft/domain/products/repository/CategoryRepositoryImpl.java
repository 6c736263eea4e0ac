/*
 * Caches categories by id for the whole app as one shared singleton. addCategories merges each
 * batch into the map and getCategory reads from it; both lock the instance, so a read never sees a
 * half-added batch.
 */
package es.jalbelor.aft.domain.products.repository;

import es.jalbelor.aft.domain.products.model.Category;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * In-memory category repository, by id.
 */
@Singleton
public class CategoryRepositoryImpl implements CategoryRepository {

    private final Map<Integer, Category> categories = new HashMap<>();

    @Inject
    public CategoryRepositoryImpl() {
    }

    @Override
    public synchronized void addCategories(List<Category> categories) {
        for (Category category : categories) {
            // A repeated id replaces the category stored before it, and nothing is ever removed.
            this.categories.put(category.getID(), category);
        }
    }

    @Override
    public synchronized Category getCategory(int id) {
        // An id that was never added gives null.
        return categories.get(id);
    }
}

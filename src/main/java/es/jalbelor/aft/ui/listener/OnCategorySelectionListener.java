/*
 * Callback invoked with the category the user picked.
 */
package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.products.model.Category;

public interface OnCategorySelectionListener {
    void onCategorySelected(Category category);
}

/*
 * RecyclerView adapter that shows Category items in one of three layouts, picked by the flags
 * given to the constructors. setCategories swaps the list and refreshes every row.
 * onCreateViewHolder picks the layout, and onBindViewHolder hands each CategoryViewHolder its
 * category, the image lookup and the listener.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForCategory;
import es.jalbelor.aft.ui.adapter.viewholders.CategoryViewHolder;
import es.jalbelor.aft.ui.listener.OnCategorySelectionListener;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    /**
     * Null until setCategories is called; getItemCount reports zero in that state.
     */
    protected List<Category> categories = null;
    protected boolean showRow;
    protected boolean isHomeRow;
    protected GetImageForCategory getImageForCategory;
    protected OnCategorySelectionListener listener;

    // This is the constructor of the normal categories
    public CategoryAdapter(boolean showRow, GetImageForCategory getImageForCategory, OnCategorySelectionListener listener) {

        this.showRow = showRow;
        // This constructor never produces the home layout.
        this.isHomeRow = false;
        this.getImageForCategory = getImageForCategory;
        this.listener = listener;
    }

    // This is the constructor of the home categories
    public CategoryAdapter(boolean showRow, boolean isHomeCategory, GetImageForCategory getImageForCategory, OnCategorySelectionListener listener) {

        this.showRow = showRow;
        // Any value of showRow is ignored by onCreateViewHolder when this flag is true.
        this.isHomeRow = isHomeCategory;
        this.getImageForCategory = getImageForCategory;
        this.listener = listener;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v;
        // The home flag is checked first, so showRow true with isHomeRow true still inflates the
        // home layout; with isHomeRow false, showRow false gives the plain item layout and showRow
        // true the row layout.
        if (isHomeRow)
            v = inflater.inflate(R.layout.view_category_home_item, parent, false);
        else if (!showRow)
            v = inflater.inflate(R.layout.view_category_item, parent, false);
        else
            v = inflater.inflate(R.layout.view_category_row_item, parent, false);
        // All three layouts are wrapped in the same CategoryViewHolder type.
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // The image lookup is passed along to the holder on each bind rather than stored in it.
        holder.render(categories.get(position), getImageForCategory, listener);
    }
}

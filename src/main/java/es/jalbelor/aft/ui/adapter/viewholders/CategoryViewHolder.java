/*
 * Binds a category's name, and its image where the layout has one, into a row, and reports taps on
 * the row to the selection listener. The image address comes from the GetImageForCategory use
 * case, keyed by the category id, and Picasso fetches it.
 */
package es.jalbelor.aft.ui.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForCategory;
import es.jalbelor.aft.ui.listener.OnCategorySelectionListener;

/**
 * A category in any of the three category layouts, which share their ids; the image is optional.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameText;
    private final ImageView image;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.category_name_text);
        // findViewById yields null in a layout without this id, which is why render checks image
        // before loading.
        image = itemView.findViewById(R.id.category_image);
    }

    public void render(final Category category, GetImageForCategory getImageForCategory, final OnCategorySelectionListener listener) {
        nameText.setText(category.getName());
        if (image != null) {
            // The image address is resolved on each bind from the category id; product_placeholder
            // shows while it loads.
            Picasso.with(image.getContext()).load(getImageForCategory.execute(category.getID())).placeholder(R.drawable.product_placeholder).into(image);
        }
        // The handler is replaced on every bind, so a recycled row reports its current category.
        itemView.setOnClickListener(v -> listener.onCategorySelected(category));
    }
}

/*
 * Binds a brochure's name and cover image into its row and sends taps on the row to the selection
 * listener along with that brochure.
 */
package es.jalbelor.aft.ui.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.brochure.model.Brochure;
import es.jalbelor.aft.ui.listener.OnBrochureSelectionListener;

/**
 * A brochure with its cover.
 */
public class BrochureViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameText;
    private final ImageView image;

    public BrochureViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.brochure_name_text);
        image = itemView.findViewById(R.id.brochure_image);
    }

    public void render(final Brochure brochure, final OnBrochureSelectionListener listener) {
        nameText.setText(brochure.getNombre());
        // Picasso loads the cover from brochure.getImagen() asynchronously, showing
        // product_placeholder until it arrives; a new load into the same ImageView on rebind
        // replaces the earlier request.
        Picasso.with(image.getContext()).load(brochure.getImagen()).placeholder(R.drawable.product_placeholder).into(image);
        // The listener is called with the brochure captured at this bind.
        itemView.setOnClickListener(v -> listener.onBrochureSelected(brochure));
    }
}

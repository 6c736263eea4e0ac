/*
 * Binds one brand name to its row and makes the row report a tap as a position within the full
 * brand list, so the listener can work with the neighbouring brands too.
 */
package es.jalbelor.aft.ui.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.listener.OnBrandSelectionListener;

import java.util.List;

/**
 * A brand name; a tap hands the listener the whole list and the position.
 */
public class BrandViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameText;

    public BrandViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.brand_name_text);
    }

    public void render(String brand, final OnBrandSelectionListener listener, final int position, final List<String> brands) {
        nameText.setText(brand);
        // position and brands are captured at bind time; the listener gets the list as passed, not
        // a copy.
        itemView.setOnClickListener(v -> listener.onBrandSelected(position, brands));
    }
}

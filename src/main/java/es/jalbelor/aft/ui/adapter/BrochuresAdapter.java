/*
 * RecyclerView adapter that shows Brochure items. setBrochures replaces the list and refreshes
 * every row, and each bound BrochureViewHolder gets its brochure together with the shared
 * selection listener.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.brochure.model.Brochure;
import es.jalbelor.aft.ui.adapter.viewholders.BrochureViewHolder;
import es.jalbelor.aft.ui.listener.OnBrochureSelectionListener;

import java.util.List;

public class BrochuresAdapter extends RecyclerView.Adapter<BrochureViewHolder> {

    protected List<Brochure> brochures = null;
    protected OnBrochureSelectionListener listener;

    public BrochuresAdapter(OnBrochureSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list by reference and redraws all rows; passing null empties the view.
     */
    public void setBrochures(List<Brochure> brochures) {
        this.brochures = brochures;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list, so nothing is inflated or bound before data arrives.
        return brochures == null ? 0 : brochures.size();
    }

    @NonNull
    @Override
    public BrochureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_brochure_item, parent, false);
        return new BrochureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BrochureViewHolder holder, int position) {
        // The same listener instance is shared by every row.
        holder.render(brochures.get(position), listener);
    }
}

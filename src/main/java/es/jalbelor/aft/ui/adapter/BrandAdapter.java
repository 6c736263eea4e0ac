/*
 * RecyclerView adapter that shows a list of brand name strings. setBrandNames swaps the list and
 * refreshes every row, onCreateViewHolder inflates whichever layout itemLayout currently holds,
 * and onBindViewHolder passes BrandViewHolder the name, the listener, the position and the whole
 * list.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.adapter.viewholders.BrandViewHolder;
import es.jalbelor.aft.ui.listener.OnBrandSelectionListener;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandViewHolder> {

    /**
     * Defaults to the standard brand item layout and can be replaced through setItemLayout.
     */
    protected int itemLayout = R.layout.view_brand_item;

    protected List<String> brandNames = null;
    protected OnBrandSelectionListener onBrandSelectionListener;

    public BrandAdapter(OnBrandSelectionListener onBrandSelectionListener) {
        this.onBrandSelectionListener = onBrandSelectionListener;
    }

    public void setBrandNames(List<String> brandNames) {
        // The list is kept by reference, so later changes made by the caller are only shown after
        // another notify call.
        this.brandNames = brandNames;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setBrandNames is first called, counts as zero rows, so
        // onBindViewHolder is never reached with a null list.
        return brandNames == null ? 0 : brandNames.size();
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new BrandViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
        // The full list and the position are passed along with the single name for the view
        // holder's rendering.
        holder.render(brandNames.get(position), onBrandSelectionListener, position, brandNames);
    }
}

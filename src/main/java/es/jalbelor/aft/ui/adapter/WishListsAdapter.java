/*
 * Lists the user's wish lists, each row showing its name and, for the default list, an indicator.
 * A tap passes the bound list to the WishListsFragment selection listener given at construction.
 * The items are replaced wholesale by setItems, which redraws every row.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.ui.fragment.WishListsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the wish lists: the name and the default mark; a tap opens the list.
 */
public class WishListsAdapter extends RecyclerView.Adapter<WishListsAdapter.WishListViewHolder> {

    /**
     * May be null; the click handler checks it on each tap.
     */
    private final WishListsFragment.OnWishListSelectionListener listener;

    /**
     * Empty until setItems, so the count is zero before the first load.
     */
    private List<ListaDeseos> items = new ArrayList<>();

    public WishListsAdapter(WishListsFragment.OnWishListSelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ListaDeseos> items) {
        // Stored by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public WishListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WishListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wishlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WishListViewHolder holder, int position) {
        ListaDeseos lista = items.get(position);

        holder.name.setText(lista.nombre);
        // GONE rather than INVISIBLE, so a non-default row takes no room for the mark. Setting
        // both states on each bind keeps a recycled row from keeping another list's mark.
        holder.defaultIndicator.setVisibility(lista.defecto ? View.VISIBLE : View.GONE);
        // A handler is set even without a listener; the null check runs at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onWishListSelection(lista);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the name and indicator views found in view_wishlist_item.
     */
    static class WishListViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View defaultIndicator;

        WishListViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.wishlist_name);
            defaultIndicator = itemView.findViewById(R.id.wishlist_defaultIndicator);
        }
    }
}

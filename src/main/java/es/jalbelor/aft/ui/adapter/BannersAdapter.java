/*
 * Keeps its own list of banners and inflates the layout given to the constructor for each row.
 * Each row shows the banner's name, and a tap on the row reports that banner to the listener.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.ui.listener.OnBannerSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per promotion, with the item layout it is given.
 */
public class BannersAdapter extends RecyclerView.Adapter<BannersAdapter.BannerViewHolder> {

    /**
     * The adapter owns this list, and setBanners copies into it. Later changes to the caller's
     * list do not appear until setBanners is called again.
     */
    protected final List<Banner> banners = new ArrayList<>();
    protected final OnBannerSelectionListener listener;
    /**
     * Layout resource inflated for every row. It must contain a TextView with id banner_name_text,
     * which the holder looks up.
     */
    protected final int itemLayout;

    public BannersAdapter(int itemLayout, OnBannerSelectionListener listener) {
        this.itemLayout = itemLayout;
        this.listener = listener;
    }

    public void setBanners(List<Banner> banners) {
        this.banners.clear();
        // A null argument leaves the adapter empty instead of failing.
        if (banners != null) {
            this.banners.addAll(banners);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        Banner banner = banners.get(position);
        holder.nameText.setText(banner.getNombre());
        // The click handler captures the banner bound at this position. It is replaced on each
        // bind, so a recycled row reports its current banner. The listener is called without a
        // null check.
        holder.itemView.setOnClickListener(v -> listener.onBannerSelected(banner));
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        BannerViewHolder(View itemView) {
            super(itemView);
            // The view is found once per holder, not on every bind.
            nameText = itemView.findViewById(R.id.banner_name_text);
        }
    }
}

/*
 * Feeds a RecyclerView with products, all drawn with one item layout that can be switched at run
 * time. The layout resource id doubles as the view type, so onCreateViewHolder inflates whatever
 * getItemViewType returns. Switching the layout therefore makes the RecyclerView build fresh
 * holders instead of reusing ones inflated from the old layout. On each bind the price mode and
 * the release-date range are read anew from their use cases. They are handed, with the listeners
 * and the whole list, to ProductViewHolder.render, which decides what the item shows.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.ui.adapter.viewholders.ProductViewHolder;
import es.jalbelor.aft.ui.listener.OnAddProductToCartListener;
import es.jalbelor.aft.ui.listener.OnGoToNewVersionListener;
import es.jalbelor.aft.ui.listener.OnNotifyMeForProductListener;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.listener.OnWishListToggleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows products with the item layout it is given (grid, row, card, home...). Each layout holds
 * only the views it needs; the holder skips the ones a layout lacks.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    private final GetImageForProductID getImageForProductID;
    private final GetPriceVisualization getPriceVisualization;
    private final OnProductSelectionListener onProductSelectionListener;
    private final OnAddProductToCartListener onAddProductToCartListener;
    private final OnNotifyMeForProductListener onNotifyMeForProductListener;
    private final OnGoToNewVersionListener onGoToNewVersionListener;
    private final GetReleaseDateMaxRange getReleaseDateMaxRange;
    private final OnWishListToggleClickListener onWishListToggleClickListener;
    private final GetAllowNotifyForProduct getAllowNotifyForProduct;

    /**
     * Used until setItemLayout is called; it must be a layout resource, since it is inflated as
     * is.
     */
    private int itemLayout = R.layout.view_product_grid_item;

    /**
     * The adapter's own list: setProducts copies into it, so later changes to the caller's list
     * reach the adapter only through another call.
     */
    private final List<Product> products = new ArrayList<>();

    /**
     * A null wish-list listener hides the heart.
     */
    public ProductAdapter(GetImageForProductID getImageForProductID, GetPriceVisualization getPriceVisualization, OnProductSelectionListener onProductSelectionListener, OnAddProductToCartListener onAddProductToCartListener, OnNotifyMeForProductListener onNotifyMeForProductListener, OnGoToNewVersionListener onGoToNewVersionListener, GetReleaseDateMaxRange getReleaseDateMaxRange, OnWishListToggleClickListener onWishListToggleClickListener, GetAllowNotifyForProduct getAllowNotifyForProduct) {
        this.getImageForProductID = getImageForProductID;
        this.getPriceVisualization = getPriceVisualization;
        this.onProductSelectionListener = onProductSelectionListener;
        this.onAddProductToCartListener = onAddProductToCartListener;
        this.onNotifyMeForProductListener = onNotifyMeForProductListener;
        this.onGoToNewVersionListener = onGoToNewVersionListener;
        this.getReleaseDateMaxRange = getReleaseDateMaxRange;
        this.onWishListToggleClickListener = onWishListToggleClickListener;
        this.getAllowNotifyForProduct = getAllowNotifyForProduct;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
        // Every row is redrawn because the view type of every position changes with the layout.
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown products; null empties the list.
     */
    public void setProducts(List<Product> products) {
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
        notifyDataSetChanged();
    }

    /**
     * Returning the layout id as the view type keeps holders inflated from one layout from being
     * bound under another. After setItemLayout(R.layout.view_product_home_item), every position
     * reports that id and new holders are inflated from it.
     */
    @Override
    public int getItemViewType(int position) {
        return itemLayout;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so it is inflated directly; attachToRoot
        // false leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Price mode and date range are fetched on every bind, so a change in settings shows at
        // the next bind without rebuilding the adapter. The whole list goes along so a tap can
        // open the product within its list.
        holder.render(products.get(position), position, products, getImageForProductID, getPriceVisualization.execute(), getReleaseDateMaxRange.execute(), onProductSelectionListener, onAddProductToCartListener, onNotifyMeForProductListener, onGoToNewVersionListener, onWishListToggleClickListener);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}

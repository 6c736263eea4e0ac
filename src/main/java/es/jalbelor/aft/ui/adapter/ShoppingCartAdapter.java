/*
 * Lists the lines of the shopping cart and appends one footer row after them. Positions below the
 * number of lines are cart lines, bound by ShoppingCartViewHolder. The position just past them is
 * the footer, bound by ShoppingCartFooterViewHolder with the pre-tax total from getTotal, the
 * discount code data, the suggestions and the wish-list button handler. Each setter swaps its data
 * and redraws the whole list, so the footer shows new lines, discount data or suggestions at once.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.TaxType;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;
import es.jalbelor.aft.ui.adapter.viewholders.ShoppingCartFooterViewHolder;
import es.jalbelor.aft.ui.adapter.viewholders.ShoppingCartViewHolder;
import es.jalbelor.aft.ui.listener.OnAddShoppingCartToWishListButtonClickListener;
import es.jalbelor.aft.ui.listener.OnCheckRTISelectionListener;
import es.jalbelor.aft.ui.listener.OnDiscountCodeUseListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderSelectionListener;
import es.jalbelor.aft.ui.listener.OnShoppingCartActionListener;
import es.jalbelor.aft.util.GenericProductHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart lines, followed by a footer with the total, the discount code, the preview button and
 * the suggestions. An empty cart shows no footer.
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item rows come from view_shopping_cart_item and the single footer from
     * view_shopping_cart_footer.
     */
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;

    protected final GetImageForProductID getImageForProductID;
    /**
     * Only its name is used, appended to the total text.
     */
    protected final TaxType taxType;
    protected final OnPreviewOrderSelectionListener onPreviewOrderSelectionListener;
    protected final OnShoppingCartActionListener onShoppingCartActionListener;
    protected final OnCheckRTISelectionListener onCheckRTISelectionListener;
    protected final OnAddShoppingCartToWishListButtonClickListener onAddShoppingCartToWishListButtonClickListener;
    protected final OnDiscountCodeUseListener onDiscountCodeUseListener;
    protected final GenericProductHelper genericProductHelper;

    /**
     * Held by reference; setItems replaces it rather than copying into it.
     */
    protected List<ShoppingCartItem> items = new ArrayList<>();
    protected List<Product> suggestions = new ArrayList<>();
    /**
     * Null until setDiscountCodeInfo is called, and passed as is to the footer.
     */
    protected DiscountCodeInfo discountCodeInfo = null;

    public ShoppingCartAdapter(GetImageForProductID getImageForProductID, TaxType taxType, OnPreviewOrderSelectionListener onPreviewOrderSelectionListener,
                               OnShoppingCartActionListener onShoppingCartActionListener, OnCheckRTISelectionListener onCheckRTISelectionListener,
                               OnAddShoppingCartToWishListButtonClickListener onAddShoppingCartToWishListButtonClickListener,
                               OnDiscountCodeUseListener onDiscountCodeUseListener, GenericProductHelper genericProductHelper) {
        this.getImageForProductID = getImageForProductID;
        this.taxType = taxType;
        this.onPreviewOrderSelectionListener = onPreviewOrderSelectionListener;
        this.onShoppingCartActionListener = onShoppingCartActionListener;
        this.onCheckRTISelectionListener = onCheckRTISelectionListener;
        this.onAddShoppingCartToWishListButtonClickListener = onAddShoppingCartToWishListButtonClickListener;
        this.onDiscountCodeUseListener = onDiscountCodeUseListener;
        this.genericProductHelper = genericProductHelper;
    }

    public void setItems(List<ShoppingCartItem> items) {
        // Null is stored as an empty list, so getItemCount and getTotal never meet null and the
        // footer disappears.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setSuggestions(List<Product> suggestions) {
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    public void setDiscountCodeInfo(DiscountCodeInfo discountCodeInfo) {
        this.discountCodeInfo = discountCodeInfo;
        notifyDataSetChanged();
    }

    /**
     * Sum of the lines before taxes, e.g. "101,05€ + IVA".
     */
    public String getTotal() {
        // Each line adds price times units: lines of 10.50 x 3 and 70.55 x 1 give 31.50 + 70.55 =
        // 102.05.
        float total = 0;
        for (ShoppingCartItem item : items) {
            total += item.getPrice() * item.getUnits();
        }
        return String.format("%.2f\u20ac + %s", total, taxType.name());
    }

    @Override
    public int getItemViewType(int position) {
        // With three lines, positions 0 to 2 are items and position 3 is the footer.
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ITEM) {
            return new ShoppingCartViewHolder(inflater.inflate(R.layout.view_shopping_cart_item, parent, false));
        }
        // Only the footer holder is given the helper.
        return new ShoppingCartFooterViewHolder(inflater.inflate(R.layout.view_shopping_cart_footer, parent, false), genericProductHelper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder's class matches the type getItemViewType chose for the same
        // position.
        if (holder instanceof ShoppingCartViewHolder) {
            ((ShoppingCartViewHolder) holder).render(items.get(position), getImageForProductID, onShoppingCartActionListener);
        } else {
            ShoppingCartFooterViewHolder footer = (ShoppingCartFooterViewHolder) holder;
            // The total is recomputed on each footer bind from the current items.
            footer.render(getTotal(), discountCodeInfo, onPreviewOrderSelectionListener, onDiscountCodeUseListener);
            footer.showSuggestions(suggestions);
            // The wish-list button is found in the footer layout by id and its handler is reset on
            // every bind, not set in the holder.
            holder.itemView.findViewById(R.id.add_to_wishlist_button).setOnClickListener(
                    (View v) -> onAddShoppingCartToWishListButtonClickListener.onAddShoppingCartToWishListButtonClick());
        }
    }

    @Override
    public int getItemCount() {
        // An empty cart yields zero rows and so no footer; otherwise one row per line plus the
        // footer, e.g. three lines give four rows.
        return items.isEmpty() ? 0 : items.size() + 1;
    }
}

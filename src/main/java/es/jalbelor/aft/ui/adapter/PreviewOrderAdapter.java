/*
 * Lays out the order preview as one header row, then the lines that match the current filter, then
 * one footer row. products holds every cart line and shownProducts holds the filtered subset.
 * filterBy rebuilds the subset and setProducts reapplies the last filter, which keeps the two in
 * step. The header's stock check and the footer's totals read the full list and ignore the filter.
 * Button taps go to the action listener and line taps go to the item-selection listener.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.domain.users.model.UserInfo;
import es.jalbelor.aft.ui.listener.OnPreviewOrderActionListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderItemSelectionListener;
import es.jalbelor.aft.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The order preview: a header with the delivery point, stock and drop-shipping actions, the lines
 * that pass the filter, and a footer with the order's totals and the buttons that place it.
 */
public class PreviewOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is the header, the positions after the shown lines are the footer, and the
     * positions between them are lines.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final GetImageForProductID getImageForProductID;
    private final UserInfo userInfo;
    private final OnPreviewOrderActionListener actionListener;
    private final OnPreviewOrderItemSelectionListener itemSelectionListener;

    /**
     * The full cart as last set. After setProducts it is never null.
     */
    private List<ShoppingCartCheckout> products = new ArrayList<>();
    /**
     * The lines of products that match the filter, in the same order. onBindViewHolder reads them
     * by position.
     */
    private List<ShoppingCartCheckout> shownProducts = new ArrayList<>();
    /**
     * Stored trimmed and lowercased so setProducts can reapply it. The initial empty string
     * matches every line.
     */
    private String filter = "";
    /**
     * Null means no discount code, which hides the discount line in the footer.
     */
    private DiscountCodeInfo discountInfo = null;
    /**
     * Whether the header shows the button for changing the RTIs. setShowRTIChangeButton sets it.
     */
    private boolean showRTIChangeButton = false;
    private boolean dropshipping = false;

    public PreviewOrderAdapter(GetImageForProductID getImageForProductID, UserInfo userInfo, OnPreviewOrderActionListener actionListener,
                               OnPreviewOrderItemSelectionListener itemSelectionListener) {
        this.getImageForProductID = getImageForProductID;
        this.userInfo = userInfo;
        this.actionListener = actionListener;
        this.itemSelectionListener = itemSelectionListener;
    }

    public void setProducts(List<ShoppingCartCheckout> products) {
        // A null list becomes an empty one. getItemCount then returns 0, so neither header nor
        // footer is shown.
        this.products = products != null ? products : new ArrayList<>();
        filterBy(filter);
    }

    public List<ShoppingCartCheckout> getProducts() {
        return products;
    }

    /**
     * Shows the lines whose description or article holds the text, whatever its case.
     */
    public void filterBy(String text) {
        // text must be non-null. For example, "  ABC " becomes "abc" and matches any description
        // or article id containing abc in any case. Locale.ROOT keeps the lowercasing independent
        // of the device language.
        filter = text.trim().toLowerCase(Locale.ROOT);
        shownProducts = new ArrayList<>();
        for (ShoppingCartCheckout product : products) {
            // Every line must have a non-null description and article id, since both are
            // lowercased.
            if (product.getDescription().toLowerCase(Locale.ROOT).contains(filter) || product.getArticleID().toLowerCase(Locale.ROOT).contains(filter)) {
                shownProducts.add(product);
            }
        }
        notifyDataSetChanged();
    }

    public void setDiscountInfo(DiscountCodeInfo discountInfo) {
        this.discountInfo = discountInfo;
        notifyDataSetChanged();
    }

    public void setShowRTIChangeButton(boolean show) {
        this.showRTIChangeButton = show;
        notifyDataSetChanged();
    }

    public void setDropshipping(boolean dropshipping) {
        this.dropshipping = dropshipping;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 shown lines, position 0 is the header, positions 1 to 3 are lines, and position 4
        // (greater than 3) is the footer.
        return position == 0 ? TYPE_HEADER : position > shownProducts.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The header and footer appear whenever the cart has lines, even if the filter hides them
        // all. For example, 5 lines with no matches give 2 rows.
        return products.isEmpty() ? 0 : shownProducts.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type that is not header or item gets the footer layout.
        int layout = viewType == TYPE_HEADER ? R.layout.view_preview_order_header : viewType == TYPE_ITEM ? R.layout.view_preview_order_item : R.layout.view_preview_order_footer;
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view. The bind
        // methods then look up child views by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindHeader(view);
        } else if (type == TYPE_ITEM) {
            // One is subtracted to skip the header, so position 1 maps to shownProducts index 0.
            bindItem(view, shownProducts.get(position - 1));
        } else {
            bindFooter(view);
        }
    }

    private void bindHeader(View view) {
        boolean lacksStock = false;
        // Scans every cart line, not only the shown ones. The solve-stock button therefore appears
        // if any line lacks stock, even a line the filter hides.
        for (ShoppingCartCheckout product : products) {
            lacksStock |= product.lacksStock();
        }
        View rtiButton = view.findViewById(R.id.change_rti_button);
        rtiButton.setVisibility(showRTIChangeButton ? View.VISIBLE : View.GONE);
        // Click handlers are set again on every bind, replacing those from the header's previous
        // bind.
        rtiButton.setOnClickListener(v -> actionListener.onChangeRTIsSelected());
        View stockButton = view.findViewById(R.id.solve_stock_button);
        stockButton.setVisibility(lacksStock ? View.VISIBLE : View.GONE);
        stockButton.setOnClickListener(v -> actionListener.onSolveNoStockSelected());
        CheckBox dropshippingCheck = view.findViewById(R.id.dropshipping_check);
        dropshippingCheck.setChecked(dropshipping);
        // Reports the box's new checked state to the listener. The dropshipping field changes only
        // when setDropshipping is called.
        dropshippingCheck.setOnClickListener(v -> actionListener.onSetDropshipping(dropshippingCheck.isChecked()));
    }

    private void bindItem(View view, ShoppingCartCheckout product) {
        ((TextView) view.findViewById(R.id.line_description)).setText(product.getDescription());
        ((TextView) view.findViewById(R.id.line_units)).setText(view.getContext().getString(R.string.preview_line_units, product.getUnits(), product.getPrice()));
        ((TextView) view.findViewById(R.id.line_cost)).setText(String.format("%.2f\u20ac", product.getCost()));
        TextView stockText = view.findViewById(R.id.line_stock);
        // Visibility is set on every bind so a recycled row does not keep another line's stock
        // warning.
        stockText.setVisibility(product.lacksStock() ? View.VISIBLE : View.GONE);
        stockText.setText(view.getContext().getString(R.string.preview_line_no_stock, product.getStock()));
        view.setOnClickListener(v -> itemSelectionListener.onPreviewOrderItemSelected(product));

        ImageView image = view.findViewById(R.id.line_image);
        // The image URL is looked up by article id. A null or empty URL shows the placeholder
        // directly; otherwise the placeholder is shown while Picasso loads the image.
        String imageURL = getImageForProductID.execute(product.getArticleID());
        if (!StringUtil.isNullOrEmpty(imageURL)) {
            Picasso.with(image.getContext()).load(imageURL).placeholder(R.drawable.product_placeholder).into(image);
        } else {
            image.setImageResource(R.drawable.product_placeholder);
        }
    }

    /**
     * The totals of the order come on each line; the first one is read.
     */
    private void bindFooter(View view) {
        // products must be non-empty here. getItemCount guarantees this, since the footer exists
        // only when the cart has lines.
        ShoppingCartCheckout totals = products.get(0);
        // A null userInfo gives the standard tax label and hides the extended-tax line.
        boolean igic = userInfo != null && userInfo.usesIGIC();
        boolean extended = userInfo != null && userInfo.appliesExtendedTaxes();

        TextView discountText = view.findViewById(R.id.discount_text);
        discountText.setVisibility(discountInfo != null ? View.VISIBLE : View.GONE);
        if (discountInfo != null) {
            discountText.setText(view.getContext().getString(R.string.preview_discount, discountInfo.codigo, discountInfo.importe));
        }
        ((TextView) view.findViewById(R.id.subtotal_text)).setText(view.getContext().getString(R.string.preview_subtotal, totals.getSubtotalAmount()));
        ((TextView) view.findViewById(R.id.taxes_text)).setText(view.getContext().getString(igic ? R.string.preview_igic : R.string.preview_iva, totals.getStandardTaxesAmount()));
        TextView extendedText = view.findViewById(R.id.extended_taxes_text);
        // The extended-tax line is shown only for users who have extended taxes applied. Its text
        // is filled in either way.
        extendedText.setVisibility(extended ? View.VISIBLE : View.GONE);
        extendedText.setText(view.getContext().getString(R.string.preview_extended_taxes, totals.getExtendedTaxesAmount()));
        ((TextView) view.findViewById(R.id.total_text)).setText(view.getContext().getString(R.string.preview_total, totals.getTotalAmount()));

        // Both buttons are rebound on every footer bind and report to the action listener without
        // arguments.
        view.findViewById(R.id.confirm_order_button).setOnClickListener(v -> actionListener.onConfirmOrderSelected());
        view.findViewById(R.id.send_pdf_order_button).setOnClickListener(v -> actionListener.onSendPDFOrderSelected());
    }
}

/*
 * Binds the footer row of a shopping cart list: the total, a preview button, the discount-code
 * panels and a horizontal strip of suggested products. The constructor binds the views and
 * attaches the adapter taken from the product helper to the suggestions list. One of the two
 * render overloads sets the total and the click handlers each time the row is bound.
 * showDiscountInfo then chooses which discount panel is visible. showSuggestions later pushes
 * products into that same adapter and hides the strip when the list is empty.
 */
package es.jalbelor.aft.ui.adapter.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.ui.adapter.ProductAdapter;
import es.jalbelor.aft.ui.listener.OnCheckRTISelectionListener;
import es.jalbelor.aft.ui.listener.OnDiscountCodeUseListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderSelectionListener;
import es.jalbelor.aft.util.GenericProductHelper;

import java.util.List;

public class ShoppingCartFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.preview_button)
    Button previewButton = null;

    @BindView(R.id.total_price)
    TextView totalText = null;

    @BindView(R.id.continue_button)
    LinearLayout confirmButton = null;

    @BindView(R.id.aplicar_descuento_cont)
    View applyDiscountContainer = null;

    @BindView(R.id.descuento_aplicado_cont)
    View appliedDiscountContainer = null;

    @BindView(R.id.remove_discount_button)
    ImageButton removeVoucherBtn = null;

    @BindView(R.id.apply_discount_button)
    Button applyVoucherBtn = null;

    @BindView(R.id.discount_code)
    EditText discountCodeET = null;

    @BindView(R.id.voucher_description)
    TextView voucherdescription = null;

    @BindView(R.id.applied_discount_code)
    TextView appliedDiscountCode = null;

    @BindView(R.id.suggestions_container)
    View suggestionsContainer = null;

    @BindView(R.id.suggestions_recycler)
    RecyclerView suggestionsRecycler = null;

    private View itemView;
    private ProductAdapter adapter;

    public ShoppingCartFooterViewHolder(View itemView, GenericProductHelper productHelper) {
        super(itemView);

        this.itemView = itemView;

        // Binding has to come before any field use, since every bound field stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, itemView);

        // This adapter is kept in a field because showSuggestions feeds it products after
        // construction.
        adapter = productHelper.getAdapter();
        suggestionsRecycler.setAdapter(adapter);
        adapter.setItemLayout(R.layout.view_product_home_item);
        // Lays the suggestions out horizontally, not reversed, using the helper's activity as the
        // context.
        suggestionsRecycler.setLayoutManager(new LinearLayoutManager(productHelper.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        suggestionsRecycler.setAdapter(adapter);
    }

    /**
     * The preview button reports onPreviewOrderSelected, and the apply button sends whatever text
     * is in the field, even an empty string. The listeners are only dereferenced inside the click
     * handlers.
     */
    public void render(String totalPrice, DiscountCodeInfo discountCodeInfo, final OnPreviewOrderSelectionListener onPreviewOrderSelectionListener, final OnDiscountCodeUseListener onCheckDiscountCodeListener) {
        totalText.setText(totalPrice);
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPreviewOrderSelectionListener.onPreviewOrderSelected();
            }
        });
        applyVoucherBtn.setOnClickListener(view -> onCheckDiscountCodeListener.onCheckDiscountCodeSelected(discountCodeET.getText().toString()));
        removeVoucherBtn.setOnClickListener(view -> onCheckDiscountCodeListener.onRemoveDicountCodeSelected());

        showDiscountInfo(discountCodeInfo);
    }

    /**
     * Same as the other overload, except that the preview button triggers the RTI check. A null
     * discount listener hides both discount panels instead of wiring them.
     */
    public void render(String totalAmount, DiscountCodeInfo discountCodeInfo, final OnCheckRTISelectionListener onCheckRTISelectionListener, final OnDiscountCodeUseListener onCheckDiscountCodeListener) {
        totalText.setText(totalAmount);

        previewButton.setOnClickListener(view -> onCheckRTISelectionListener.onCheckRTISelected());

        if (onCheckDiscountCodeListener != null) {
            applyVoucherBtn.setOnClickListener(view -> {
                String discountCode = discountCodeET.getText().toString();

                // Only an empty field is ignored, so a code of " " (length 1) is still sent to the
                // listener.
                if (discountCode.length() > 0)
                    onCheckDiscountCodeListener.onCheckDiscountCodeSelected(discountCode);
            });
            removeVoucherBtn.setOnClickListener(view -> onCheckDiscountCodeListener.onRemoveDicountCodeSelected());

            showDiscountInfo(discountCodeInfo);
        } else {
            appliedDiscountContainer.setVisibility(View.GONE);
            applyDiscountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * There are three outcomes. With null info, the field is cleared and only the apply panel
     * shows. With a valid code, the applied panel replaces the apply panel and observaciones shows
     * in green. With an invalid code, the apply panel stays, the field is prefilled and motivo
     * shows in red.
     */
    private void showDiscountInfo(DiscountCodeInfo discountCodeInfo) {
        // Each call resets this panel to visible so that a recycled row never keeps it hidden from
        // an earlier valid code.
        applyDiscountContainer.setVisibility(View.VISIBLE);
        if (discountCodeInfo != null) {
            voucherdescription.setVisibility(View.VISIBLE);
            appliedDiscountCode.setText(discountCodeInfo.codigo);
            discountCodeET.setText(discountCodeInfo.codigo);

            if (discountCodeInfo.valido) {
                appliedDiscountContainer.setVisibility(View.VISIBLE);
                applyDiscountContainer.setVisibility(View.GONE);
                voucherdescription.setTextColor(itemView.getResources().getColor(R.color.green));
            } else {
                appliedDiscountContainer.setVisibility(View.GONE);
                voucherdescription.setTextColor(itemView.getResources().getColor(R.color.red));
            }

            voucherdescription.setText(discountCodeInfo.valido ? discountCodeInfo.observaciones : discountCodeInfo.motivo);
        } else {
            discountCodeET.setText("");
            appliedDiscountContainer.setVisibility(View.GONE);
            voucherdescription.setVisibility(View.GONE);
        }
    }

    public void showSuggestions(List<Product> products) {
        // The adapter gets the products even when the views below are missing, so its data stays
        // current.
        adapter.setProducts(products);

       // Both views can be null because the binding class looks them up optionally. Only when both
       // exist is the strip refreshed and shown for one or more products.
       if (suggestionsRecycler != null & suggestionsContainer != null) {
            suggestionsRecycler.invalidate();
            suggestionsContainer.setVisibility(products.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

}

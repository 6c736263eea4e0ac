/*
 * Renders one shopping cart line: the name, the price in euros, the quantity, an optional
 * reference and the product image. render fills the details, loads the image from a URL resolved
 * through the delegate, and wires the remove button, the row tap and the quantity controls to the
 * listener. The detail and image steps are protected so that subclasses can change them.
 */
package es.jalbelor.aft.ui.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;
import es.jalbelor.aft.ui.listener.OnShoppingCartActionListener;
import es.jalbelor.aft.util.StringUtil;

public class ShoppingCartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_image)
    ImageView productImage = null;

    @BindView(R.id.product_name_text)
    TextView productNameText = null;

    @BindView(R.id.product_price_text)
    TextView productPriceText = null;

    @BindView(R.id.product_quantity_text)
    TextView productQuantityText = null;

    @BindView(R.id.product_quantity_selector)
    View productQuantitySelector = null;

    @BindView(R.id.product_quantity_selector_add)
    TextView productQuantitySelectorAdd= null;
    
    @BindView(R.id.product_quantity_selector_remove)
            TextView productQuantitySelectorRemove = null;

    @BindView(R.id.remove_product_button)
    View removeProductButton = null;

    /**
     * This is the row's root view, used for the whole-row click and for looking up the optional
     * reference view.
     */
    protected View view = null;

    public ShoppingCartViewHolder(View rootView) {
        super(rootView);

        ButterKnife.bind(this, rootView);

        this.view = rootView;
    }

    public void render(final ShoppingCartItem item, final GetImageForProductID getImageForProductIDDelegate, final OnShoppingCartActionListener listener) {
        renderProductDetails(item);
        renderProductImage(item, getImageForProductIDDelegate);
        removeProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so a null listener makes the taps do
                // nothing.
                if(listener != null) {
                    listener.onRemoveProduct(item);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onShowProductDetails(item);
                }
            }
        });
        configureQuantitySelectors(item, listener);
    }

    protected void renderProductDetails(ShoppingCartItem item) {
        productNameText.setText(item.getDescription());
        // The format uses the default locale, so 3.5 shows as "3.50€" or "3,50€" depending on the
        // device.
        productPriceText.setText(String.format("%.2f\u20ac", item.getPrice()));

        TextView productReferenceText;
        // The reference view is optional in the layout and is looked up on every bind; without it
        // the reference is simply not shown.
        if ((productReferenceText = view.findViewById(R.id.product_reference_text)) != null) {
            productReferenceText.setText("Ref: " + item.getArticleID());
            productReferenceText.setText(view.getContext().getString(R.string.product_code_dim_ph, item.getArticleID()));
        }

        // The cast truncates toward zero, and it is used only to test whether the units are a
        // whole number.
        int qty = (int)item.getUnits();

        // Whole quantities show without decimals and fractional ones with two: 3.0 gives "3",
        // while 2.5 gives 2.5 − 2 = 0.5 ≠ 0, so "2.50".
        productQuantityText.setText(("" + ((item.getUnits() - qty) != 0 ? String.format("%.2f", item.getUnits()) : qty + "")));
    }

    protected void renderProductImage(ShoppingCartItem item, GetImageForProductID getImageForProductIDDelegate) {
        // The image is resolved from the item's image id, and a null or empty URL falls through to
        // the placeholder branch.
        String imageURL = getImageForProductIDDelegate.execute(item.getImageID());

        if(!StringUtil.isNullOrEmpty(imageURL)) {
            Picasso
                    .with(productImage.getContext())
                    .load(imageURL)
                    .placeholder(R.drawable.product_placeholder)
                    .into(productImage);
        } else {
            // Cancelling the pending load and setting the placeholder keep a recycled row from
            // showing the previous product's image.
            Picasso.with(productImage.getContext()).cancelRequest(productImage);
            productImage.setImageResource(R.drawable.product_placeholder);
        }
    }

    //region Private
    private void configureQuantitySelectors(final ShoppingCartItem item, final OnShoppingCartActionListener listener) {
        // Without a listener, no quantity handlers are attached.
        if(listener == null) {
            return;
        }

        // The layout variant is chosen by the add control: if it exists and its text is non-blank
        // once spaces are removed, +1 and −1 buttons are wired, and this assumes the remove
        // control also exists. Otherwise the whole selector sends 0.
        if(productQuantitySelectorAdd != null && !productQuantitySelectorAdd.getText().toString().replace(" ", "").equals("")) {
            productQuantitySelectorAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChangeQuantityProduct(item, 1);
                }
            });
            productQuantitySelectorRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChangeQuantityProduct(item, -1);
                }
            });
        } else {
            productQuantitySelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChangeQuantityProduct(item, 0);
                }
            });
        }
    }
    //endregion
}

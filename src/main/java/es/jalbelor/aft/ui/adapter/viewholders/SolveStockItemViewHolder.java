/*
 * Renders one checkout item for resolving a stock conflict: the image, the name, the requested
 * units and the stock count. The remove button reports onRemove and the change button reports
 * onSolve, both with the bound item. The change button's label is built from a string resource
 * filled with the stock value.
 */
package es.jalbelor.aft.ui.adapter.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.ui.listener.OnSolveStockItemSelectionListener;
import es.jalbelor.aft.util.StringUtil;

public class SolveStockItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_image)
    ImageView productImage = null;

    @BindView(R.id.product_name_text)
    TextView productNameText = null;

    @BindView(R.id.solicitadas)
    TextView requestedText = null;

    @BindView(R.id.en_stock)
    TextView inStockText = null;

    @BindView(R.id.remove)
    Button removeButton = null;

    @BindView(R.id.change)
    Button changeButton = null;

    protected View view;


    public SolveStockItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.view = itemView;
    }

    public void render(final ShoppingCartCheckout product, GetImageForProductID getImageForProductIDDelegate,
                       final OnSolveStockItemSelectionListener onSolveStockItemSelectionListener) {
        renderProductImage(product, getImageForProductIDDelegate);
        productNameText.setText(product.getDescription());
        // Requested units always show with two decimals, so 2.0 becomes "2.00".
        requestedText.setText(String.format("%.2f", product.getUnits()));
        // %d accepts only an integral argument, so getStock must return an integer type or
        // formatting throws.
        inStockText.setText(String.format("%d", product.getStock()));

        removeButton.setOnClickListener(view -> onSolveStockItemSelectionListener.onRemove(product));
        changeButton.setOnClickListener(view -> onSolveStockItemSelectionListener.onSolve(product));

        // The string resource is used as a format pattern, with the stock count (for example 3)
        // filled into its placeholder.
        changeButton.setText(String.format(view.getContext().getResources().getString(R.string.change_to_X), product.getStock()));
    }


    protected void renderProductImage(ShoppingCartCheckout product, GetImageForProductID getImageForProductIDDelegate) {
        // The image here is resolved from the article id, whereas the cart row uses the image id.
        String imageURL = getImageForProductIDDelegate.execute(product.getArticleID());

        if (!StringUtil.isNullOrEmpty(imageURL)) {
            Picasso
                    .with(productImage.getContext())
                    .load(imageURL)
                    .placeholder(R.drawable.product_placeholder)
                    .into(productImage);
        } else {
            // Cancelling first stops a late-finishing load from a previous bind from overwriting
            // the placeholder set next.
            Picasso.with(productImage.getContext()).cancelRequest(productImage);
            productImage.setImageResource(R.drawable.product_placeholder);
        }
    }

}

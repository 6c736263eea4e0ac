package es.jalbelor.aft.ui.adapter.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.PriceVisualization;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.ui.listener.OnAddProductToCartListener;
import es.jalbelor.aft.ui.listener.OnGoToNewVersionListener;
import es.jalbelor.aft.ui.listener.OnNotifyMeForProductListener;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.listener.OnWishListToggleClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One product of a ProductAdapter. Every view is optional, since each item layout shows a part
 * of the product.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView nameText;
    private final TextView codeText;
    private final TextView priceText;
    private final View newBadge;
    private final View addToCartButton;
    private final View notifyMeButton;
    private final View newVersionButton;
    private final ImageButton wishListButton;

    public ProductViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.product_image);
        nameText = itemView.findViewById(R.id.product_name_text);
        codeText = itemView.findViewById(R.id.product_code_text);
        priceText = itemView.findViewById(R.id.product_price_text);
        newBadge = itemView.findViewById(R.id.product_new_badge);
        addToCartButton = itemView.findViewById(R.id.add_to_cart_button);
        notifyMeButton = itemView.findViewById(R.id.notify_me_button);
        newVersionButton = itemView.findViewById(R.id.new_version_button);
        wishListButton = itemView.findViewById(R.id.wishlist_button);
    }

    /**
     * A valid product in stock can be added to the cart; one out of stock offers the stock notice;
     * a discontinued one with a clone offers its new version.
     */
    public void render(final Product product, final int position, final List<Product> products, GetImageForProductID getImageForProductID, PriceVisualization priceVisualization, int releaseDateMaxRange, final OnProductSelectionListener onProductSelectionListener, final OnAddProductToCartListener onAddProductToCartListener, final OnNotifyMeForProductListener onNotifyMeForProductListener, final OnGoToNewVersionListener onGoToNewVersionListener, final OnWishListToggleClickListener onWishListToggleClickListener) {

        itemView.setOnClickListener(v -> onProductSelectionListener.onProductSelected(position, new ArrayList<>(products)));

        if (image != null) {
            Picasso.with(image.getContext()).load(getImageForProductID.execute(product.getCode())).placeholder(R.drawable.product_placeholder).into(image);
        }
        if (nameText != null) {
            nameText.setText(product.getDescription());
        }
        if (codeText != null) {
            codeText.setText(product.getCode());
        }
        if (priceText != null) {
            if (priceVisualization == PriceVisualization.NONE) {
                priceText.setVisibility(View.GONE);
            } else {
                float price = priceVisualization == PriceVisualization.PUBLIC_PRICE ? product.getConsumerPrice() : product.getDistributorPrice();
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(itemView.getContext().getString(R.string.product_price, price));
            }
        }
        if (newBadge != null) {
            newBadge.setVisibility(isNew(product.getStartDate(), releaseDateMaxRange) ? View.VISIBLE : View.GONE);
        }

        boolean discontinued = !product.isValid();
        show(addToCartButton, !discontinued && product.getStock() > 0, v -> onAddProductToCartListener.onAddProductToCart(product));
        show(notifyMeButton, !discontinued && product.getStock() <= 0 && onNotifyMeForProductListener != null, v -> onNotifyMeForProductListener.onNotifyMeForProduct(product));
        show(newVersionButton, discontinued && product.hasClone() && onGoToNewVersionListener != null, v -> onGoToNewVersionListener.onGoToNewVersion(product));

        if (wishListButton != null) {
            wishListButton.setImageResource(product.isInWishList() ? R.drawable.ic_heart : R.drawable.ic_heart_outline);
            show(wishListButton, onWishListToggleClickListener != null, v -> onWishListToggleClickListener.onWishListToggleClick(v, product, !product.isInWishList()));
        }
    }

    private static void show(View view, boolean visible, View.OnClickListener listener) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            view.setOnClickListener(visible ? listener : null);
        }
    }

    /**
     * A product is new when it was released no more than maxRangeDays days ago.
     */
    static boolean isNew(String startDate, int maxRangeDays) {
        if (startDate == null || startDate.length() < 10 || maxRangeDays <= 0) {
            return false;
        }
        try {
            Date released = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(startDate.substring(0, 10));
            long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - released.getTime());
            return days >= 0 && days <= maxRangeDays;
        } catch (ParseException e) {
            return false;
        }
    }
}

/*
 * Shows the products of one wish list as rows with a description and a code line, with no click
 * handling. setProducts keeps the given list by reference and redraws all rows, and each bind
 * reads the product at that position.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the products of a wish list: the description and the code.
 */
public class WishListProductsAdapter extends RecyclerView.Adapter<WishListProductsAdapter.ProductViewHolder> {

    /**
     * Starts empty so getItemCount works before setProducts is called.
     */
    private List<Product> products = new ArrayList<>();

    public void setProducts(List<Product> products) {
        // Kept by reference, so later changes to the caller's list show at the next redraw.
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wishlist_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product product = products.get(position);

        holder.description.setText(product.getDescription());
        // The code goes through the wishlist_product_code format string, which places
        // product.getCode() into its text.
        holder.code.setText(holder.itemView.getContext().getString(R.string.wishlist_product_code, product.getCode()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up the two text views once, when the row is inflated, so binds do not search the view
     * tree.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final TextView description;
        final TextView code;

        ProductViewHolder(View itemView) {
            super(itemView);

            description = itemView.findViewById(R.id.wishlist_product_description);
            code = itemView.findViewById(R.id.wishlist_product_code);
        }
    }
}

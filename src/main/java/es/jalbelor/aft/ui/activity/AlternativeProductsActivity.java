/*
 * Loads the alternatives for one product code and lists them in rows. onCreate wires the adapter
 * to three actions: a tap opens the sheet of one product or the pager over the whole list, the
 * cart action opens a quantity picker, and the clone action opens the sheet of the product's clone
 * code. The interactor answers through onProductsLoaded or onErrorLoadingProducts, and both move
 * to the UI thread before touching views. A successful add to the cart shows a confirmation and
 * reloads the cart count kept in BaseActivity.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.products.logic.interfaces.GenericGetProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.GetAlternativeProducts;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.AddToShoppingCart;
import es.jalbelor.aft.ui.adapter.ProductAdapter;
import es.jalbelor.aft.ui.fragment.QuantityPickerDialogFragment;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * What can be bought instead of a product that can no longer be sold: its valid clone first,
 * then the products of its family.
 */
public class AlternativeProductsActivity extends BaseActivity implements GenericGetProducts.Callback {

    public static final String EXTRA_PRODUCT_CODE = "AlternativeProductsActivity.EXTRA_PRODUCT_CODE";

    @BindView(R.id.toolbar_primary) Toolbar toolbar;
    @BindView(R.id.alternative_products_list) RecyclerView list;
    @BindView(R.id.alternative_products_empty) View emptyView;
    @BindView(R.id.alternative_products_loading) View loadingView;

    /**
     * Filled in by BaseActivity.onCreate from the activity graph, so none of these may be used
     * before super.onCreate returns.
     */
    @Inject GetAlternativeProducts getAlternativeProducts;
    @Inject GetImageForProductID getImageForProductID;
    @Inject GetPriceVisualization getPriceVisualization;
    @Inject GetReleaseDateMaxRange getReleaseDateMaxRange;
    @Inject GetAllowNotifyForProduct getAllowNotifyForProduct;
    @Inject AddToShoppingCart addToShoppingCart;

    /**
     * Created in onCreate; the load callbacks assume it already exists.
     */
    protected ProductAdapter adapter;

    public static Intent getLaunchIntent(Context context, String code) {
        Intent intent = new Intent(context, AlternativeProductsActivity.class);
        intent.putExtra(EXTRA_PRODUCT_CODE, code);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(R.string.alternative_products_title);

        // The two null arguments leave those adapter slots empty. The clone action opens the sheet
        // by the clone's code with validity checking off.
        adapter = new ProductAdapter(getImageForProductID, getPriceVisualization, onProductSelectionListener,
                this::showAddToCartDialog, null,
                product -> startActivity(AFTProductDetailActivity.getLaunchIntent(this, product.getCloneCode(), false)),
                getReleaseDateMaxRange, null, getAllowNotifyForProduct);
        adapter.setItemLayout(R.layout.view_product_row_item);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // The code is set on the interactor before execute starts the load; if the extra is
        // missing, null is passed on.
        getAlternativeProducts.setProductCode(getIntent().getStringExtra(EXTRA_PRODUCT_CODE));
        getAlternativeProducts.execute(this);
    }

    @Override
    public void onProductsLoaded(List<Product> products, int total) {
        // The interactor may answer off the main thread.
        runOnUiThread(() -> {
            loadingView.setVisibility(View.GONE);
            // An empty result shows the empty view, and the adapter still receives the empty list.
            emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.setProducts(products);
        });
    }

    @Override
    public void onErrorLoadingProducts() {
        runOnUiThread(() -> {
            // A failure looks the same as no results: the empty view is shown and no message
            // appears.
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Asks for a quantity and adds that much of the product to the cart. The snackbar and the cart
     * reload run only when the add interactor calls back.
     */
    protected void showAddToCartDialog(Product product) {
        QuantityPickerDialogFragment dialog = QuantityPickerDialogFragment.newInstance();
        // Gives the picker 0.0 followed by the product's minimum units and its multiple units.
        dialog.set(0.0F, product.getMinUnits(), product.getMultipleUnits());
        // The cast truncates the product's quantity to a whole number for the packaging subtitle.
        dialog.setSubtitle(getString(R.string.add_to_cart_units_per_packaging, (int) product.getQuantity(), product.getUnit()));
        dialog.setOnQuantitySelectionListener(quantity -> addToShoppingCart.execute(product, quantity, () -> {
            Snackbar.make(list, R.string.product_added, Snackbar.LENGTH_LONG).show();
            // Refreshes the cart line count held by BaseActivity.
            loadShoppingCartSummary();
        }));
        dialog.show(getSupportFragmentManager().beginTransaction(), "quantity_picker");
    }

    /**
     * A single product opens its sheet through JSON; a position with a list opens the swiping
     * pager over that whole list.
     */
    protected OnProductSelectionListener onProductSelectionListener = new OnProductSelectionListener() {
        @Override
        public void onProductSelected(Product product) {
            startActivity(AFTProductDetailActivity.getLaunchIntent(AlternativeProductsActivity.this, product));
        }

        @Override
        public void onProductSelected(int position, List<Product> products) {
            startActivity(AFTProductDetailActivity.getLaunchIntent(AlternativeProductsActivity.this, position, products));
        }
    };

    @Override
    protected List<Object> getModules() {
        // Injected from the application's graph alone.
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_alternative_products;
    }
}

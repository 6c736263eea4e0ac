/*
 * Builds the intents that open the product sheet and, from whichever extras the intent carries,
 * picks the fragment that shows it. There are three ways in: a product code with a validity flag,
 * one product serialized to JSON with Gson, or a position in a list whose products are each
 * serialized to JSON. getFragment checks the two list extras first, so any intent carrying a list
 * gets the swiping pager. Otherwise every single-product extra is copied into the sheet's
 * arguments, with absent ones arriving as null or false. Breadcrumb taps on the sheet start the
 * category browser on top of it.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import es.jalbelor.aft.AFTApplication;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.ui.fragment.ProductDetailFragment;
import es.jalbelor.aft.ui.fragment.ProductDetailTabFragment;
import es.jalbelor.aft.ui.view.BreadcrumbsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The product sheet: one product by code or by value, or a list to swipe through. A breadcrumb
 * tap opens that category in the browser, which ends in a category's products.
 */
public class AFTProductDetailActivity extends SingleFragmentActivity implements BreadcrumbsView.OnBreadcrumbSelectionListener {

    /**
     * Keys shared by the launch methods and getFragment; each launch method sets only its own
     * subset.
     */
    public static final String EXTRA_PRODUCT_CODE = "AFTProductDetailActivity.EXTRA_PRODUCT_CODE";
    public static final String EXTRA_CHECK_VALIDITY = "AFTProductDetailActivity.EXTRA_CHECK_VALIDITY";
    public static final String EXTRA_PRODUCT_JSON = "AFTProductDetailActivity.EXTRA_PRODUCT_JSON";
    public static final String EXTRA_POSITION = "AFTProductDetailActivity.EXTRA_POSITION";
    public static final String EXTRA_PRODUCT_LIST = "AFTProductDetailActivity.EXTRA_PRODUCT_LIST";
    public static final String EXTRA_PRODUCT_LIST_UUID = "AFTProductDetailActivity.EXTRA_PRODUCT_LIST_UUID";

    /**
     * Lists longer than this are kept in the application rather than in the intent, whose size
     * is limited.
     */
    protected static final int MAX_PRODUCTS_IN_INTENT = 50;

    /**
     * Carries only the code, so getFragment later passes a null product JSON alongside it.
     */
    public static Intent getLaunchIntent(Context context, String productCode, boolean checkValidity) {
        Intent intent = new Intent(context, AFTProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
        intent.putExtra(EXTRA_CHECK_VALIDITY, checkValidity);
        return intent;
    }

    /**
     * The product travels as one JSON string; the code extra stays unset and reaches the sheet as
     * null.
     */
    public static Intent getLaunchIntent(Context context, Product product) {
        Intent intent = new Intent(context, AFTProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_JSON, new Gson().toJson(product));
        return intent;
    }

    /**
     * position is stored as given, with no check against the list's size.
     */
    public static Intent getLaunchIntent(Context context, int position, List<Product> products) {
        ArrayList<String> jsonProducts = new ArrayList<>();
        for (Product product : products) {
            jsonProducts.add(new Gson().toJson(product));
        }

        Intent intent = new Intent(context, AFTProductDetailActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // The size of the serialized list chooses the transport. For example, 51 products exceed
        // the limit of 50 and go to the application, while exactly 50 still travel inline.
        if (jsonProducts.size() > MAX_PRODUCTS_IN_INTENT) {
            AFTApplication application = (AFTApplication) context.getApplicationContext();
            // The application keeps the list and returns a key, which is the only thing the intent
            // carries.
            intent.putExtra(EXTRA_PRODUCT_LIST_UUID, application.putIntentExtra(jsonProducts));
        } else {
            intent.putStringArrayListExtra(EXTRA_PRODUCT_LIST, jsonProducts);
        }
        return intent;
    }

    /**
     * A list gives the swiping pager; a product or a code gives the sheet of that product, which
     * also reads whether to add it to the cart on opening.
     */
    @Override
    protected Fragment getFragment() {
        Intent intent = getIntent();
        // Read first because both pager paths need it; a missing position defaults to 0, the first
        // product.
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        // A list launch sets either the key or the inline list, never both, so at most one of
        // these two branches matches such an intent.
        if (intent.hasExtra(EXTRA_PRODUCT_LIST_UUID)) {
            return ProductDetailTabFragment.newInstance(position, intent.getStringExtra(EXTRA_PRODUCT_LIST_UUID));
        }
        if (intent.hasExtra(EXTRA_PRODUCT_LIST)) {
            return ProductDetailTabFragment.newInstance(position, intent.getStringArrayListExtra(EXTRA_PRODUCT_LIST));
        }

        // Single-product sheet. The JSON and the code are both copied even when absent, as null,
        // so the fragment sees which one was given.
        Bundle args = new Bundle();
        args.putString(ProductDetailFragment.EXTRA_PRODUCT, intent.getStringExtra(EXTRA_PRODUCT_JSON));
        args.putString(ProductDetailFragment.EXTRA_PRODUCT_CODE, intent.getStringExtra(EXTRA_PRODUCT_CODE));
        args.putBoolean(ProductDetailFragment.EXTRA_CHECK_VALIDITY, intent.getBooleanExtra(EXTRA_CHECK_VALIDITY, false));
        // Read under the fragment's own key, which none of the launch methods here sets, so it is
        // false unless a caller adds it to the intent directly.
        args.putBoolean(ProductDetailFragment.EXTRA_ADD_TO_CART, intent.getBooleanExtra(ProductDetailFragment.EXTRA_ADD_TO_CART, false));

        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBreadcrumbSelected(Category category) {
        // This sheet stays on the back stack underneath the browser.
        startActivity(AFTCategoryBrowserActivity.getLaunchIntent(this, category.getID(), category.getName(), false));
    }

    @Override
    protected List<Object> getModules() {
        // No modules of its own; the graph is the application's plus nothing.
        return new ArrayList<>();
    }
}

/*
 * Builds the launch intents for the product list screen and adds its filter menu. Every factory
 * starts from the page intent. All factories except the first two pass page -1 and then add one
 * extra that names what to show: the top-products flag, a brand name or a banner.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Banner;

/**
 * Product lists: a home block (page), a category, the top products, a brand or a banner.
 */
public class AFTProductActivity extends ProductListActivity {

    /**
     * This key has a different prefix from the other extras, so readers have to use this constant
     * rather than a rebuilt string.
     */
    public static final String EXTRA_PAGE = "ProductTabFragment.EXTRA_PAGE";
    public static final String EXTRA_CATEGORY_ID = "AFTProductActivity.EXTRA_CATEGORY_ID";
    public static final String EXTRA_CATEGORY_NAME = "AFTProductActivity.EXTRA_CATEGORY_NAME";
    public static final String EXTRA_INITIAL_BRAND_NAME_STRING = "AFTProductActivity.EXTRA_INITIAL_BRAND_NAME_STRING";
    public static final String EXTRA_BANNER_ID = "AFTProductActivity.EXTRA_BANNER_ID";
    public static final String EXTRA_BANNER_JSON = "AFTProductActivity.EXTRA_BANNER_JSON";
    public static final String EXTRA_TOP_PRODUCTS = "AFTProductActivity.EXTRA_TOP_PRODUCTS";

    public static Intent getLaunchIntent(Context context, int page) {
        Intent intent = new Intent(context, AFTProductActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        return intent;
    }

    /**
     * The category id and name go alongside the page the caller picks; the category browser passes
     * -1 as the page.
     */
    public static Intent getLaunchIntent(Context context, int page, int categoryId, String categoryName) {
        Intent intent = getLaunchIntent(context, page);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        return intent;
    }

    public static Intent getLaunchIntentForTopProducts(Context context) {
        Intent intent = getLaunchIntent(context, -1);
        intent.putExtra(EXTRA_TOP_PRODUCTS, true);
        return intent;
    }

    public static Intent getLaunchIntentForBrand(Context context, String brandName) {
        Intent intent = getLaunchIntent(context, -1);
        intent.putExtra(EXTRA_INITIAL_BRAND_NAME_STRING, brandName);
        return intent;
    }

    public static Intent getLaunchIntentForBanner(Context context, int bannerId, Banner banner) {
        Intent intent = getLaunchIntent(context, -1);
        intent.putExtra(EXTRA_BANNER_ID, bannerId);
        // The banner travels as its Gson JSON, so a whole object fits in a string extra. A null
        // banner becomes an empty string, not a missing extra.
        intent.putExtra(EXTRA_BANNER_JSON, banner != null ? new Gson().toJson(banner) : "");
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter action is handled here; every other item goes to the parent. Returning
        // true marks the filter tap as consumed.
        if (item.getItemId() == R.id.action_filter) {
            onFilterSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

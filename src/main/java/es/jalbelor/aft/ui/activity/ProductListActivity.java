/*
 * Shows a product list inside the single-fragment screen and decides what that list loads from the
 * launching intent's extras. The base onCreate calls getFragment, which builds the fragment
 * variant for the page extra. onPostCreate then sends exactly one initial query to it: category,
 * search text, brand, banner, top products, or a fallback. The toolbar search button, the filter
 * and the breadcrumb open other screens for a result. onActivityResult either refreshes this list
 * or starts a new list screen and finishes this one. currentListType records which initial query
 * ran and is used later only to choose the filter target.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.FilterTarget;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.ui.fragment.BaseFragment;
import es.jalbelor.aft.ui.fragment.ProductListFragment;
import es.jalbelor.aft.ui.listener.OnFilterSelectionListener;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.view.BreadcrumbsView;
import es.jalbelor.aft.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity used to show the ProductListFragment in a toolbarPrimary style Activity
 */

public class ProductListActivity
        extends SingleFragmentActivity
        implements OnFilterSelectionListener, OnProductSelectionListener, BreadcrumbsView.OnBreadcrumbSelectionListener {

    /**
     * Set only in onPostCreate; it stays null when none of the category, search, brand, banner or
     * top-products extras is present.
     */
    public enum ListType {CATEGORY, SEARCH, BRAND, BANNER, TOP_PRODUCTS}

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the
     * returning screens apart.
     */
    protected static final int RC_FILTER = 1001;
    protected static final int RC_SEARCH = 1002;
    protected static final int RC_CATEGORY_SELECTION = 1003;
    protected static final int RC_BANNER_SELECTION = 1004;

    /**
     * Page values read from the "ProductTabFragment.EXTRA_PAGE" extra; getFragment maps each one
     * to a fragment flag.
     */
    public static final int PAGE_LATEST = 1;
    public static final int PAGE_OFFERS = 2;
    public static final int PAGE_SALE = 3;
    public static final int PAGE_RESTOCK = 4;
    public static final int PAGE_RECOMMENDED = 5;
    public static final int PAGE_WITH_GIFT = 6;
    public static final int PAGE_YELLOW_DOT = 7;
    public static final int PAGE_RED_DOT = 8;

    public static final String EXTRA_CATEGORY_ID = "AFTProductActivity.EXTRA_CATEGORY_ID";
    public static final String EXTRA_CATEGORY_NAME = "AFTProductActivity.EXTRA_CATEGORY_NAME";
    public static final String EXTRA_BANNER_ID = "AFTProductActivity.EXTRA_BANNER_ID";
    public static final String EXTRA_BANNER_JSON = "AFTProductActivity.EXTRA_BANNER_JSON";
    public static final String EXTRA_TOP_PRODUCTS = "AFTProductActivity.EXTRA_TOP_PRODUCTS";
    public static final String EXTRA_INITIAL_SEARCH_STRING = "AFTProductActivity.EXTRA_INITIAL_SEARCH_STRING";
    public static final String EXTRA_INITIAL_BRAND_NAME_STRING = "AFTProductActivity.EXTRA_INITIAL_BRAND_NAME_STRING";

    /**
     * Declared separately from the base class's own fragment field; getFragment fills this one,
     * and the base onCreate stores the same returned object in its field.
     */
    protected BaseFragment fragment = null;
    protected ListType currentListType;

    @Override
    protected Fragment getFragment() {
        // Each page turns on one of the six newInstance flags, and the flag position does not
        // follow the page number. For example, PAGE_WITH_GIFT (6) sets the third flag, while
        // PAGE_SALE (3) sets the fifth.
        int page = getIntent().getIntExtra("ProductTabFragment.EXTRA_PAGE", -1);
        if (page == PAGE_LATEST) {
            fragment = ProductListFragment.newInstance(true, false, false, false, false, false);
        } else if (page == PAGE_OFFERS) {
            fragment = ProductListFragment.newInstance(false, true, false, false, false, false);
        } else if (page == PAGE_WITH_GIFT) {
            fragment = ProductListFragment.newInstance(false, false, true, false, false, false);

        } else if (page == PAGE_RESTOCK) {
            fragment = ProductListFragment.newInstance(false, false, false, true, false, false);

        } else if (page == PAGE_SALE) {
            fragment = ProductListFragment.newInstance(false, false, false, false, true, false);

        } else if (page == PAGE_RECOMMENDED) {
            fragment = ProductListFragment.newInstance(false, false, false, false, false, true);
        } else if (page == PAGE_YELLOW_DOT) {
            // The two dot pages use the stock-specific factory instead of the six-flag one.
            fragment = ProductListFragment.newInstanceForStocks(true, false);
        } else if (page == PAGE_RED_DOT) {
            fragment = ProductListFragment.newInstanceForStocks(false, true);
        }

        // Reached when the page extra is missing (-1) or outside 1..8; the list is then built with
        // every flag false.
        if (fragment == null) {
            fragment = ProductListFragment.newInstance(false, false, false, false, false, false);
        }

        return fragment;
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Freshly instantiated ProductsFragment should call the appropriate methods depending on
        // item received extra

        int categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
        // Read again here because onPostCreate runs after getFragment and decides between the two
        // fallback behaviours below.
        int page = getIntent().getIntExtra("ProductTabFragment.EXTRA_PAGE", -1);
        String searchQuery = getIntent().getStringExtra(EXTRA_INITIAL_SEARCH_STRING);
        String brandName = getIntent().getStringExtra(EXTRA_INITIAL_BRAND_NAME_STRING);
        int bannerId = getIntent().getIntExtra(EXTRA_BANNER_ID, -1);
        boolean topProducts = getIntent().getBooleanExtra(EXTRA_TOP_PRODUCTS, false);

        // The branch order sets the priority when several extras are present. A category id other
        // than -1 wins over a search string, which wins over a brand, then a banner id, then the
        // top-products flag.
        if (categoryId != -1) {
            currentListType = ListType.CATEGORY;
            searchByCategory(categoryId);
        } else if (searchQuery != null) {
            currentListType = ListType.SEARCH;
            search(searchQuery);
        } else if (brandName != null) {
            currentListType = ListType.BRAND;
            searchByBrandName(brandName);
        } else if (bannerId != -1) {
            currentListType = ListType.BANNER;

            // Obtenemos el banner del intent
            String bannerJson = getIntent().getStringExtra(EXTRA_BANNER_JSON);
            // The banner object is deserialized with Gson only when the JSON extra is non-empty;
            // otherwise null is passed along with the id.
            Banner auxBanner = (!StringUtil.isNullOrEmpty(bannerJson)) ? new Gson().fromJson(bannerJson, Banner.class) : null;
            ((ProductListFragment) fragment).searchByBanner(bannerId, auxBanner);
        } else if (topProducts) {
            currentListType = ListType.TOP_PRODUCTS;
            ((ProductListFragment) fragment).searchTopProducts();
        } else {
            // With neither a query extra nor a page, the search screen opens straight away. With a
            // page, an empty query loads that page's list.
            if (page == -1) {
                launchSearch();
            }
            else {
                ((ProductListFragment) fragment).search("");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle all toolbar items
        if (item.getItemId() == R.id.action_search) {
            // Launch search
            launchSearch();

            // Returning true marks the click as consumed, so the base handler does not also
            // process it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void launchSearch() {
        // The typed query comes back through onActivityResult under RC_SEARCH.
        startActivityForResult(SearchActivity.getLaunchIntent(this), RC_SEARCH);
    }

    @Override
    public void onFilterSelected() {
        // Banner lists open the filter screen with the BANNERS target; every other list type,
        // including a null currentListType, uses the Boolean overload.
        if (currentListType == ListType.BANNER) {
            startActivityForResult(FilterActivity.getLaunchIntent(this, FilterTarget.BANNERS), RC_FILTER);
        } else {
            startActivityForResult(FilterActivity.getLaunchIntent(this, Boolean.valueOf(true)), RC_FILTER);
        }
    }

    @Override
    public void onProductSelected(Product product) {
        // Launch AFTProductDetailActivity passing current product
        startActivity(AFTProductDetailActivity.getLaunchIntent(this, product));
    }

    @Override
    public void onProductSelected(int position, List<Product> products) {
        // Launch AFTProductDetailActivity passing all necessary information
        startActivity(AFTProductDetailActivity.getLaunchIntent(this, position, products));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Filter results only trigger a reload on RESULT_OK, so backing out of the filter leaves
        // the current list untouched.
        if (requestCode == RC_FILTER) {
            if (resultCode == SingleFragmentActivity.RESULT_OK) {
                // Reload current data
                reloadData();
            }
        } else if (requestCode == RC_SEARCH) {
            if (resultCode == SingleFragmentActivity.RESULT_OK) {
                if (data != null) {
                    // Runs only for RESULT_OK with non-null data; the extra itself is not
                    // null-checked before it reaches search.
                    search(data.getStringExtra("SearchActivity.RESULT_SEARCH"));
                }
            }
        } else if (requestCode == RC_CATEGORY_SELECTION) {
            // Category and banner results do not check resultCode. A returned id of -1 means
            // nothing was chosen.
            if (data != null) {
                int categoryId = data.getIntExtra("AFTCategoryBrowserActivity.RESULT_CATEGORY_ID", -1);
                String categoryName = data.getStringExtra("AFTCategoryBrowserActivity.RESULT_CATEGORY_NAME");

                if (categoryId != -1) {
                    // The chosen category opens a new list screen, and finish() removes this one
                    // so the two do not stack.
                    launchSearchByCategory(categoryId, categoryName);
                    finish();
                }
            }
        } else if (requestCode == RC_BANNER_SELECTION) {
            if (data != null) {
                int bannerId = data.getIntExtra(EXTRA_BANNER_ID, -1);
                if (bannerId != -1) {
                    // A banner selection is handled the same way: a new banner list replaces this
                    // screen.
                    launchBannerProducts(bannerId);
                    finish();
                }
            }
        }
    }

    /**
     * Each helper below does nothing when fragment is not a ProductListFragment, including when it
     * is null.
     */
    protected void reloadData() {
        if (fragment instanceof ProductListFragment) {
            ((ProductListFragment) fragment).reload();
        }
    }

    protected void search(String query) {
        if (fragment instanceof ProductListFragment) {
            ((ProductListFragment) fragment).search(query);
        }
    }

    protected void searchByCategory(int categoryId) {
        if (fragment instanceof ProductListFragment) {
            ((ProductListFragment) fragment).search(categoryId);
        }
    }

    protected void searchByBrandName(String brandName) {
        if (fragment instanceof ProductListFragment) {
            ((ProductListFragment) fragment).searchByBrandName(brandName);
        }
    }

    @Override
    public void onBreadcrumbSelected(Category category) {
        // Opens the category browser at the tapped crumb; the selection returns under
        // RC_CATEGORY_SELECTION.
        startActivityForResult(AFTCategoryBrowserActivity.getLaunchIntent(this, category.getID(), category.getName(), false), RC_CATEGORY_SELECTION);
    }

    protected void launchSearchByCategory(int categoryID, String categoryName) {
        // Only the category id and name identify the new list; -1 is passed as the first value.
        startActivity(AFTProductActivity.getLaunchIntent(this, -1, categoryID, categoryName));
    }

    protected void launchBannerProducts(int bannerId) {
        // Only the banner id is sent; no banner JSON is passed.
        startActivity(AFTProductActivity.getLaunchIntentForBanner(this, bannerId, null));
    }
}

/*
 * Gives TabsActivity three tab titles and a fragment for each tab position. The tab to open first
 * travels under EXTRA_TAB, and TabsActivity reads it back through getTabExtra.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.fragment.CustomerHistoryFragment;
import es.jalbelor.aft.ui.fragment.PurchasedProductsFragment;
import es.jalbelor.aft.ui.fragment.TrackingOrdersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking orders (tab 0), customer history (tab 1) and latest purchased products (tab 2).
 */
public class OrdersTabActivity extends TabsActivity {

    /**
     * Holds an int tab index. TabsActivity resets any value outside 0 to 2 to 0.
     */
    public static final String EXTRA_TAB = "OrdersTabActivity.EXTRA_TAB";

    public static Intent getLaunchIntent(Context context, int tab) {
        Intent intent = new Intent(context, OrdersTabActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected String getTabExtra() {
        return EXTRA_TAB;
    }

    @Override
    protected int[] getTabTitles() {
        // The array order fixes each tab's position, so it must stay in step with the switch in
        // getTabFragment. Its length also sets the valid range for the launch tab.
        return new int[]{R.string.tracking_orders_tab, R.string.customer_history_tab, R.string.purchased_products_tab};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // A new fragment is built each time a tab is selected. Any position other than 1 or 2,
        // including 0, gets the tracking orders list.
        switch (position) {
            case 1:
                return new CustomerHistoryFragment();
            case 2:
                return new PurchasedProductsFragment();
            default:
                return new TrackingOrdersFragment();
        }
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

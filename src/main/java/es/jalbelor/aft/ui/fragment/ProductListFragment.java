package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;

/**
 * The product list of a list screen: one page (latest, offers...) turned on as a flag, then
 * searched by the host.
 */
public class ProductListFragment extends AFTProductFragment {

    public static ProductListFragment newInstance(boolean latest, boolean offers, boolean withGift, boolean restock, boolean sales, boolean recommended) {
        return withArguments(flag(latest), flag(offers), flag(withGift), flag(restock), flag(sales), flag(recommended), "", "");
    }

    public static ProductListFragment newInstanceForStocks(boolean yellowDot, boolean redDot) {
        return withArguments("", "", "", "", "", "", flag(yellowDot), flag(redDot));
    }

    /**
     * The same arguments as ProductFragment.newInstance, on this class.
     */
    protected static ProductListFragment withArguments(String latest, String offers, String withGift, String restock, String sales, String recommended, String yellow, String red) {
        Bundle args = ProductFragment.newInstance(latest, offers, withGift, restock, sales, recommended, yellow, red).getArguments();
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected static String flag(boolean on) {
        return on ? "S" : "";
    }
}

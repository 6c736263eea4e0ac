package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking orders (tab 0), customer history (tab 1) and latest purchased products (tab 2).
 */
public class OrdersTabActivity extends SingleFragmentActivity {

    public static final String EXTRA_TAB = "OrdersTabActivity.EXTRA_TAB";

    public static Intent getLaunchIntent(Context context, int tab) {
        Intent intent = new Intent(context, OrdersTabActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return new Fragment();
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

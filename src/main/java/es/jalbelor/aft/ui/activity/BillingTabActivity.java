package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pending bills (tab 0) and pending invoices (tab 1).
 */
public class BillingTabActivity extends SingleFragmentActivity {

    public static final String EXTRA_TAB = "BillingTabActivity.EXTRA_TAB";

    public static Intent getLaunchIntent(Context context, int tab) {
        Intent intent = new Intent(context, BillingTabActivity.class);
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

/*
 * Supplies TabsActivity with two tab titles, one fragment per position, and the name of the extra
 * that holds the requested tab.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.fragment.PendingGirosFragment;
import es.jalbelor.aft.ui.fragment.PendingInvoicesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pending bills (tab 0) and pending invoices (tab 1).
 */
public class BillingTabActivity extends TabsActivity {

    public static final String EXTRA_TAB = "BillingTabActivity.EXTRA_TAB";

    public static Intent getLaunchIntent(Context context, int tab) {
        Intent intent = new Intent(context, BillingTabActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected String getTabExtra() {
        return EXTRA_TAB;
    }

    @Override
    protected int[] getTabTitles() {
        // The order must match getTabFragment: index 0 is bills and index 1 is invoices.
        return new int[]{R.string.pending_giros_tab, R.string.pending_invoices_tab};
    }

    @Override
    protected Fragment getTabFragment(int position) {
        // Every position other than 1 falls back to the bills fragment, so 0 and out-of-range
        // values both give bills.
        return position == 1 ? new PendingInvoicesFragment() : new PendingGirosFragment();
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

/*
 * Hosts the account-data fragment in the mode chosen by its TYPE_INVOICE_DATA constant, and adds
 * no modules of its own.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.ui.fragment.AccountDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's invoicing data.
 */
public class InvoiceDataActivity extends SingleFragmentActivity {

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, InvoiceDataActivity.class);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // The type constant alone selects what the shared fragment class shows.
        return AccountDataFragment.newInstance(AccountDataFragment.TYPE_INVOICE_DATA);
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

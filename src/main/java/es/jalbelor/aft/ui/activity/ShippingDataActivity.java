/*
 * Shows the account-data fragment in its shipping-address mode inside a single-fragment screen.
 * The screen is launched with a bare intent and adds no modules.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.ui.fragment.AccountDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's shipping data.
 */
public class ShippingDataActivity extends SingleFragmentActivity {

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, ShippingDataActivity.class);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // This is the same fragment that the price-request screen uses. Only the type constant
        // differs.
        return AccountDataFragment.newInstance(AccountDataFragment.TYPE_SHIPPING_ADDRESSES);
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

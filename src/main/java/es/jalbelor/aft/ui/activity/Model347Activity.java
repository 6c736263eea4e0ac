/*
 * Shows the customer's yearly document fragment, built with its flag set to true, as the only
 * content of a single-fragment screen. The launch intent carries no extras and the activity
 * supplies no modules.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.ui.fragment.YearlyDocumentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's model 347 statement.
 */
public class Model347Activity extends SingleFragmentActivity {

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, Model347Activity.class);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return YearlyDocumentFragment.newInstance(true);
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

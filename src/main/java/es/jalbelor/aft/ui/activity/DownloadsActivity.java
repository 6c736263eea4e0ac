/*
 * Hosts a yearly-document fragment, built with false as its only argument, and adds no modules of
 * its own.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.ui.fragment.YearlyDocumentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's invoices of a chosen year, as one document to download.
 */
public class DownloadsActivity extends SingleFragmentActivity {

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, DownloadsActivity.class);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // A new fragment is built each time getFragment is called.
        return YearlyDocumentFragment.newInstance(false);
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

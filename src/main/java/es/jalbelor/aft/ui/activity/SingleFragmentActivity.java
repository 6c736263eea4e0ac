/*
 * Base for screens made of a toolbar plus one fragment in R.id.main_container. After the
 * superclass onCreate, a bound toolbar becomes the action bar. The up arrow appears only when a
 * parent activity intent resolves. Subclasses supply the content through getFragment, which
 * onCreate calls once before showFragment puts it in the container. The home button navigates up
 * to AFTHomeActivity, clearing the activities above it.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import es.jalbelor.aft.R;

/**
 * Abstract Activity used to provide an Activity based on a toolbarPrimary and
 * one Fragment
 */

public abstract class SingleFragmentActivity extends BaseActivity {

    /**
     * Public and not final, so other code can reassign this result code.
     */
    public static int RESULT_BACK_PRESSED = 5;

    @BindView(R.id.toolbar_primary) protected Toolbar toolbar = null;

    protected Fragment fragment = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set toolbarPrimary as custom actionbar
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // Set up toolbarPrimary
            try {
                // NavUtils returns null when no parent activity is declared, and in that case no
                // up arrow is shown; any exception while resolving the parent is ignored.
                Intent parentIntent = NavUtils.getParentActivityIntent(this);
                if (parentIntent != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            } catch (Exception ex) {
            }
        }

        // Get and show fragment
        fragment = getFragment();
        // The fragment returned by getFragment is stored before it is shown, so subclasses can
        // reach it through this field.
        showFragment(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle all toolbar items
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Launch home activity
                Intent intent = new Intent(SingleFragmentActivity.this, AFTHomeActivity.class);
                // CLEAR_TOP makes navigating up reuse an existing home activity in the task
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(SingleFragmentActivity.this, intent);

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    protected abstract Fragment getFragment();

    protected void showFragment(Fragment fragment) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_container, fragment);
            // commitAllowingStateLoss commits even after state has been saved, accepting that this
            // change may be lost on restore. Any exception is swallowed, which leaves the
            // container empty.
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_single_fragment;
    }

    /**
     * Returns null when the container holds no fragment or the fragment has not created its view
     * yet.
     */
    protected View getRootView() {
        Fragment fragment = getRootFragment();
        return (fragment != null) ? fragment.getView() : null;
    }

    protected Fragment getRootFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}

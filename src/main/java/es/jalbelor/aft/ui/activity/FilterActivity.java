package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters of the product lists; the result is OK when they change.
 */
public class FilterActivity extends SingleFragmentActivity {

    public static final String EXTRA_SHOW_CATEGORY_FILTERS = "FilterActivity.EXTRA_SHOW_CATEGORY_FILTERS";

    public static Intent getLaunchIntent(Context context, boolean showCategoryFilters) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra(EXTRA_SHOW_CATEGORY_FILTERS, showCategoryFilters);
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

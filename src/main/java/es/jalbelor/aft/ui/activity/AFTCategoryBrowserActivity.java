package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses the children of a category (-1 for the top level).
 */
public class AFTCategoryBrowserActivity extends SingleFragmentActivity {

    public static final String EXTRA_CATEGORY_ID = "AFTCategoryBrowserActivity.EXTRA_CATEGORY_ID";
    public static final String EXTRA_CATEGORY_NAME = "AFTCategoryBrowserActivity.EXTRA_CATEGORY_NAME";
    public static final String EXTRA_RETURN_SELECTION = "AFTCategoryBrowserActivity.EXTRA_RETURN_SELECTION";

    public static Intent getLaunchIntent(Context context, int categoryId, String categoryName) {
        return getLaunchIntent(context, categoryId, categoryName, true);
    }

    public static Intent getLaunchIntent(Context context, int categoryId, String categoryName, boolean returnSelection) {
        Intent intent = new Intent(context, AFTCategoryBrowserActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        intent.putExtra(EXTRA_RETURN_SELECTION, returnSelection);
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

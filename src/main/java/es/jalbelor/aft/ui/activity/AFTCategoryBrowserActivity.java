/*
 * Lets the user walk a category tree one level at a time, keeping the visited levels in a stack
 * whose top is the level on screen. Opening a level pushes it onto the stack, sets the title and
 * asks GetCategories for its children. The callback then fills the adapter, or treats an empty
 * first level as the pick. Back pops the stack and reloads the level below. Picking a leaf ends
 * the activity with either a result or a product list.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import butterknife.BindView;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCategories;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForCategory;
import es.jalbelor.aft.ui.adapter.CategoryAdapter;
import es.jalbelor.aft.ui.listener.OnCategorySelectionListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.inject.Inject;

/**
 * Browses the children of a category (-1 for the top level). A category with children opens
 * them here, and back returns to its parent; a leaf is the selection, handed back under
 * RESULT_CATEGORY_ID/NAME to a caller that waits for it, or else opened as a product list.
 */
public class AFTCategoryBrowserActivity extends BaseActivity implements OnCategorySelectionListener, GetCategories.Callback {

    public static final String EXTRA_CATEGORY_ID = "AFTCategoryBrowserActivity.EXTRA_CATEGORY_ID";
    public static final String EXTRA_CATEGORY_NAME = "AFTCategoryBrowserActivity.EXTRA_CATEGORY_NAME";
    /**
     * When this is false and the activity was not started for a result, picking a leaf opens the
     * product list instead of returning a result.
     */
    public static final String EXTRA_RETURN_SELECTION = "AFTCategoryBrowserActivity.EXTRA_RETURN_SELECTION";
    public static final String RESULT_CATEGORY_ID = "AFTCategoryBrowserActivity.RESULT_CATEGORY_ID";
    public static final String RESULT_CATEGORY_NAME = "AFTCategoryBrowserActivity.RESULT_CATEGORY_NAME";

    @BindView(R.id.toolbar_primary) Toolbar toolbar = null;
    @BindView(R.id.list_recycler) RecyclerView recycler = null;
    @BindView(R.id.loading_view) View loadingView = null;

    @Inject GetCategories getCategories;
    @Inject GetImageForCategory getImageForCategory;

    protected CategoryAdapter adapter;

    /**
     * The categories browsed into, the current one on top.
     */
    protected final Deque<Category> path = new ArrayDeque<>();

    /**
     * Returns the selection by default.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);

        // The adapter reports taps to onCategorySelected through this activity.
        adapter = new CategoryAdapter(true, getImageForCategory, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        // The first level is a made-up category marked as having children, so that open() loads
        // its children. Without an id extra its id is -1, the top level.
        Category start = new Category();
        start.setID(getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1));
        start.setName(getIntent().getStringExtra(EXTRA_CATEGORY_NAME));
        start.setHasChildren(true);
        open(start);
    }

    protected void open(Category category) {
        path.push(category);
        // Falls back to the generic title when no name was given, as with the top level.
        setTitle(category.getName() != null ? category.getName() : getString(R.string.categories));
        loadingView.setVisibility(View.VISIBLE);
        // The reply comes back through onCategoriesLoaded or onErrorLoadingCategories.
        getCategories.execute(category.getID(), this);
    }

    @Override
    public void onCategorySelected(Category category) {
        if (category.hasChildren()) {
            open(category);
        } else if (getIntent().getBooleanExtra(EXTRA_RETURN_SELECTION, true) || getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra(RESULT_CATEGORY_ID, category.getID());
            result.putExtra(RESULT_CATEGORY_NAME, category.getName());
            setResult(RESULT_OK, result);
            finish();
        } else {
            // Opens AFTProductActivity with page -1 plus the leaf's id and name. Finishing keeps
            // this browser off the back stack.
            startActivity(AFTProductActivity.getLaunchIntent(this, -1, category.getID(), category.getName()));
            finish();
        }
    }

    /**
     * A category without children, as a breadcrumb may start at, is itself the selection.
     */
    @Override
    public void onCategoriesLoaded(List<Category> categories) {
        loadingView.setVisibility(View.GONE);
        // Only the starting level can turn into a pick. For example, if the browser is launched
        // with a leaf id, the empty reply marks that level childless and selects it at once. An
        // empty deeper level just shows an empty list.
        if (categories.isEmpty() && path.size() == 1) {
            path.peek().setHasChildren(false);
            onCategorySelected(path.peek());
            return;
        }
        adapter.setCategories(categories);
    }

    @Override
    public void onErrorLoadingCategories() {
        loadingView.setVisibility(View.GONE);
        // The list from the last successful load stays on screen.
        Snackbar.make(recycler, R.string.error_loading_categories, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Drops the level on screen.
        path.pop();
        if (path.isEmpty()) {
            super.onBackPressed();
        } else {
            // The parent is popped as well because open() pushes it again. For example, with B on
            // top of A on top of the start, back leaves A on top of the start and reloads A's
            // children.
            Category parent = path.pop();
            open(parent);
        }
    }

    @Override
    protected List<Object> getModules() {
        // This screen adds no modules of its own.
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }
}

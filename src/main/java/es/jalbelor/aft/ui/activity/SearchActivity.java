/*
 * Collects a search text and hands it back to the calling activity as a result, not as a new
 * screen. The search button and the keyboard's search or Enter key both end in onSearchClicked.
 * That method sets RESULT_OK with the trimmed text and finishes.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import butterknife.BindView;
import butterknife.OnClick;
import es.jalbelor.aft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the text to search; the result carries it under RESULT_SEARCH.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Key under which the caller reads the text from the returned intent.
     */
    public static final String RESULT_SEARCH = "SearchActivity.RESULT_SEARCH";

    @BindView(R.id.search_input) EditText searchInput = null;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        searchInput.setOnEditorActionListener((view, actionId, event) -> {
            // The event is null when the action comes from the soft keyboard, so it is checked
            // before its key code is read. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onSearchClicked();
                return true;
            }
            return false;
        });
    }

    /**
     * The text is sent trimmed; an empty one lists the whole catalog.
     */
    @OnClick(R.id.search_button)
    void onSearchClicked() {
        Intent result = new Intent();
        // Trimming turns "  brake pads " into "brake pads". An input of only spaces comes back as
        // an empty string.
        result.putExtra(RESULT_SEARCH, searchInput.getText().toString().trim());
        // The result must be set before finish() so the caller receives it.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }
}

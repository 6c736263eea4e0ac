/*
 * Loads the brochures once on creation and lists them. The activity is both the adapter's
 * selection listener and the loader's callback. The spinner is shown just before the load starts
 * and is hidden on either outcome. Selecting a brochure hands its URL to whichever app handles
 * browsing.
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
import es.jalbelor.aft.domain.brochure.logic.interfaces.GetBrochures;
import es.jalbelor.aft.domain.brochure.model.Brochure;
import es.jalbelor.aft.ui.adapter.BrochuresAdapter;
import es.jalbelor.aft.ui.listener.OnBrochureSelectionListener;
import es.jalbelor.aft.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The shop's brochures; a tap opens the brochure's document.
 */
public class BrochuresActivity extends BaseActivity implements OnBrochureSelectionListener, GetBrochures.Callback {

    @BindView(R.id.toolbar_primary) Toolbar toolbar = null;
    @BindView(R.id.list_recycler) RecyclerView recycler = null;
    @BindView(R.id.loading_view) View loadingView = null;

    @Inject GetBrochures getBrochures;

    protected BrochuresAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, BrochuresActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        setTitle(R.string.brochures);

        adapter = new BrochuresAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        // Shown before execute, so a callback that answers immediately still has a spinner to
        // hide.
        loadingView.setVisibility(View.VISIBLE);
        getBrochures.execute(this);
    }

    @Override
    public void onBrochureSelected(Brochure brochure) {
        // Any exception from starting the intent, for example when no app can open the URL,
        // becomes a message instead of closing the screen.
        try {
            startActivity(IntentUtil.getBrowseURLIntent(brochure.getUrl()));
        } catch (Exception e) {
            Snackbar.make(recycler, R.string.error_no_app, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBrochuresLoaded(List<Brochure> brochures) {
        // The callbacks touch views directly, without switching threads.
        loadingView.setVisibility(View.GONE);
        adapter.setBrochures(brochures);
    }

    @Override
    public void onErrorLoadingBrochures() {
        loadingView.setVisibility(View.GONE);
        // A failed load leaves the list empty and explains why in a snackbar.
        Snackbar.make(recycler, R.string.error_loading_brochures, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }
}

/*
 * The launch intent and getFragment share one string extra. getFragment reads it back and builds
 * the detail fragment from it, passing null if the extra is missing.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.ui.fragment.IncidentDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation of an incident. The incident goes by its ticket, and is loaded again here.
 */
public class IncidentDetailActivity extends SingleFragmentActivity {

    public static final String EXTRA_TICKET = "IncidentDetailActivity.EXTRA_TICKET";

    public static Intent getLaunchIntent(Context context, Incidencia incidencia) {
        Intent intent = new Intent(context, IncidentDetailActivity.class);
        intent.putExtra(EXTRA_TICKET, incidencia.getTiket());
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // A new fragment is built from the extra each time this is called.
        return IncidentDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_TICKET));
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

/*
 * Hosts the incident list fragment in a single-fragment screen. When the fragment reports a
 * selected incident, it opens that incident's detail screen.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.ui.fragment.ManagementOfIncidentsFragment;

import java.util.ArrayList;
import java.util.List;

public class ManagementOfIncidentsActivity extends SingleFragmentActivity implements ManagementOfIncidentsFragment.OnIncidentSelectionListener {
    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, ManagementOfIncidentsActivity.class);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return ManagementOfIncidentsFragment.newInstance();
    }

    @Override
    public void onIncidentSelection(Incidencia item) {
        // Logs the selected item under a fixed tag, then opens the detail screen for it.
        Log.i("__AFTLOG__", "onIncidentSelection: " + item);
        startActivity(IncidentDetailActivity.getLaunchIntent(this, item));
    }
}

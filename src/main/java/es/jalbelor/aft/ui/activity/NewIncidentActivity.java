/*
 * Wraps the new-incident fragment in a single-fragment screen. It is launched with a bare intent
 * and supplies an empty module list.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.ui.fragment.NewIncidentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a new incident. The incidents list loads again when it comes back.
 */
public class NewIncidentActivity extends SingleFragmentActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, NewIncidentActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        // A new fragment is built each time the base activity asks for one, and it takes no
        // arguments.
        return NewIncidentFragment.newInstance();
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

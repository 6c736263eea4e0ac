package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * All the promotions.
 */
public class BannersActivity extends SingleFragmentActivity {

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, BannersActivity.class);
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

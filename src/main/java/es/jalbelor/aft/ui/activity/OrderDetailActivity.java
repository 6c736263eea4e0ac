package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.ui.fragment.OrderDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of the tracking list with all its lines and its documents.
 */
public class OrderDetailActivity extends SingleFragmentActivity {

    public static final String EXTRA_POSITION = "OrderDetailActivity.EXTRA_POSITION";

    /**
     * The position is the order's place in the last order list loaded.
     */
    public static Intent getLaunchIntent(Context context, int position) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return OrderDetailFragment.newInstance(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

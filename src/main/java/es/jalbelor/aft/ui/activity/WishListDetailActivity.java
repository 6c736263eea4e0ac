/*
 * Passes a wish list's id, name and default flag as three separate intent extras. getFragment
 * turns them back into the detail fragment's arguments. Only these three values cross over, not
 * the list object.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.ui.fragment.WishListDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a wish list and the actions on it.
 */
public class WishListDetailActivity extends SingleFragmentActivity {

    public static final String EXTRA_WISH_LIST_ID = "WishListDetailActivity.EXTRA_WISH_LIST_ID";
    public static final String EXTRA_WISH_LIST_NAME = "WishListDetailActivity.EXTRA_WISH_LIST_NAME";
    public static final String EXTRA_WISH_LIST_DEFAULT = "WishListDetailActivity.EXTRA_WISH_LIST_DEFAULT";

    /**
     * listaDeseos must be non-null, since its fields are read directly.
     */
    public static Intent getLaunchIntent(Context context, ListaDeseos listaDeseos) {
        Intent intent = new Intent(context, WishListDetailActivity.class);
        intent.putExtra(EXTRA_WISH_LIST_ID, listaDeseos.id);
        intent.putExtra(EXTRA_WISH_LIST_NAME, listaDeseos.nombre);
        intent.putExtra(EXTRA_WISH_LIST_DEFAULT, listaDeseos.defecto);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        Intent intent = getIntent();
        // Missing extras fall back to id 0, a null name and false for the default flag.
        return WishListDetailFragment.newInstance(intent.getIntExtra(EXTRA_WISH_LIST_ID, 0),
                intent.getStringExtra(EXTRA_WISH_LIST_NAME), intent.getBooleanExtra(EXTRA_WISH_LIST_DEFAULT, false));
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

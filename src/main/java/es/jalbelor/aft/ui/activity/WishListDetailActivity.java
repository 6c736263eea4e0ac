package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.domain.users.model.ListaDeseos;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a wish list.
 */
public class WishListDetailActivity extends SingleFragmentActivity {

    public static final String EXTRA_WISH_LIST_ID = "WishListDetailActivity.EXTRA_WISH_LIST_ID";

    public static Intent getLaunchIntent(Context context, ListaDeseos listaDeseos) {
        Intent intent = new Intent(context, WishListDetailActivity.class);
        intent.putExtra(EXTRA_WISH_LIST_ID, listaDeseos.id);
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

/*
 * Hosts the wish-list fragment in the single-fragment screen. When a list is picked, it logs the
 * list name and opens that list's detail screen.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.ui.fragment.WishListsFragment;

import java.util.ArrayList;
import java.util.List;

public class WishListsActivity extends SingleFragmentActivity
        implements WishListsFragment.OnWishListSelectionListener {

    /**
     * Callers start this screen through this intent; it takes no extras.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, WishListsActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return WishListsFragment.newInstance();
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    public void onWishListSelection(ListaDeseos wishList) {
        Log.i("__AFTLOG__", "onWishListSelection: " + wishList.nombre);
        // The whole wish-list object is handed to the detail screen's launch intent.
        startActivity(WishListDetailActivity.getLaunchIntent(this, wishList));
    }
}

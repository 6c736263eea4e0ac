/*
 * Hosts a single cart fragment, created with the activity, which both getFragment and
 * getShoppingCartFragment return, and adds the cart module to the activity's graph.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.di.ShoppingCartActivityModule;
import es.jalbelor.aft.ui.fragment.ShoppingCartFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's cart. Its module hands the cart fragment to the cart adapter as the listener of
 * its rows and footer.
 */
public class AFTShoppingCartActivity extends SingleFragmentActivity {

    /**
     * Created during construction, so from then on the getter and getFragment hand out this same
     * instance.
     */
    protected final ShoppingCartFragment shoppingCartFragment = ShoppingCartFragment.newInstance();

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, AFTShoppingCartActivity.class);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return shoppingCartFragment;
    }

    public ShoppingCartFragment getShoppingCartFragment() {
        return shoppingCartFragment;
    }

    @Override
    protected List<Object> getModules() {
        List<Object> modules = new ArrayList<>();
        // The module receives the activity itself, from which it can reach the fragment through
        // the getter.
        modules.add(new ShoppingCartActivityModule(this));
        return modules;
    }
}

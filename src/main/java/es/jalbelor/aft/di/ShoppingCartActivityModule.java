/*
 * Extends the app graph for one cart screen: it is built around a given AFTShoppingCartActivity
 * and, through addsTo = AppModule, draws the rest of its dependencies from the application graph.
 * All five listener bindings return the activity's cart fragment. The tax type is derived from the
 * session, and a GenericProductHelper is assembled with the activity as its context.
 */
package es.jalbelor.aft.di;

import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.common.model.TaxType;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.ui.activity.AFTShoppingCartActivity;
import es.jalbelor.aft.ui.fragment.ShoppingCartFragment;
import es.jalbelor.aft.ui.listener.OnAddShoppingCartToWishListButtonClickListener;
import es.jalbelor.aft.ui.listener.OnCheckRTISelectionListener;
import es.jalbelor.aft.ui.listener.OnDiscountCodeUseListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderSelectionListener;
import es.jalbelor.aft.ui.listener.OnShoppingCartActionListener;
import es.jalbelor.aft.util.GenericProductHelper;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the cart screen: the cart fragment listens to the rows and the footer of the cart
 * adapter, and the tax named beside the total is the customer's.
 */
@Module(
        addsTo = AppModule.class,
        injects = {
                AFTShoppingCartActivity.class,
                ShoppingCartFragment.class
        },
        complete = false,
        library = true
)
public class ShoppingCartActivityModule {

    private final AFTShoppingCartActivity activity;

    public ShoppingCartActivityModule(AFTShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Provides
    OnPreviewOrderSelectionListener provideOnPreviewOrderSelectionListener() {
        // Unscoped, so the activity's getter runs at each injection and its current result is what
        // gets injected; all five listener bindings call that same getter.
        return activity.getShoppingCartFragment();
    }

    @Provides
    OnShoppingCartActionListener provideOnShoppingCartActionListener() {
        return activity.getShoppingCartFragment();
    }

    @Provides
    OnCheckRTISelectionListener provideOnCheckRTISelectionListener() {
        return activity.getShoppingCartFragment();
    }

    @Provides
    OnAddShoppingCartToWishListButtonClickListener provideOnAddShoppingCartToWishListButtonClickListener() {
        return activity.getShoppingCartFragment();
    }

    @Provides
    OnDiscountCodeUseListener provideOnDiscountCodeUseListener() {
        return activity.getShoppingCartFragment();
    }

    @Provides
    TaxType provideTaxType(GetSession getSession) {
        // Null user info gives IVA; otherwise usesIGIC decides, so a user reporting true yields
        // IGIC and one reporting false yields IVA. The binding is unscoped, so the value follows
        // the session at each injection.
        return getSession.getUserInfo() != null && getSession.getUserInfo().usesIGIC() ? TaxType.IGIC : TaxType.IVA;
    }

    @Provides
    GenericProductHelper provideGenericProductHelper(GetImageForProductID getImageForProductID, GetPriceVisualization getPriceVisualization,
                                                     GetReleaseDateMaxRange getReleaseDateMaxRange, GetAllowNotifyForProduct getAllowNotifyForProduct) {
        // The activity, not the application Context, is passed in, so this helper is tied to the
        // screen, and a new one is built for each injection.
        return new GenericProductHelper(activity, getImageForProductID, getPriceVisualization, getReleaseDateMaxRange, getAllowNotifyForProduct);
    }
}

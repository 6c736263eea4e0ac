package es.jalbelor.aft.di;

import es.jalbelor.aft.domain.shoppingcart.logic.implementation.AddToShoppingCartInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.GetShoppingCartSummaryInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.AddToShoppingCart;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartSummary;
import es.jalbelor.aft.network.ShoppingCartService;
import es.jalbelor.aft.ui.activity.AFTShoppingCartActivity;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

/**
 * Bindings of the cart.
 */
@Module(
        injects = {
                AFTShoppingCartActivity.class
        },
        complete = false,
        library = true
)
public class ShoppingCartModule {

    @Provides
    ShoppingCartService provideShoppingCartService(RestAdapter restAdapter) {
        return restAdapter.create(ShoppingCartService.class);
    }

    @Provides
    GetShoppingCartSummary provideGetShoppingCartSummary(GetShoppingCartSummaryInteractor interactor) {
        return interactor;
    }

    @Provides
    AddToShoppingCart provideAddToShoppingCart(AddToShoppingCartInteractor interactor) {
        return interactor;
    }
}

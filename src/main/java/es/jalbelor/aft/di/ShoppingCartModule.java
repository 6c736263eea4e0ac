/*
 * Wires the cart, order preview, order confirmation and the cart's dialogs in injects to their use
 * cases. ShoppingCartService and PaymentService are created from AppModule's RestAdapter, and
 * LocalConfigRepository is held once for the graph. Each use-case interface is bound to its
 * implementation, including AddToShoppingCart, GetCartSuggestions and GetMinimumOrderPrice, whose
 * types sit in other packages. The cart listeners, which need the activity instance, are bound in
 * ShoppingCartActivityModule instead.
 */
package es.jalbelor.aft.di;

import es.jalbelor.aft.domain.products.logic.implementation.GetCartSuggestionsInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCartSuggestions;
import es.jalbelor.aft.domain.settings.logic.implementation.GetMinimumOrderPriceInteractor;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetMinimumOrderPrice;
import es.jalbelor.aft.domain.settings.repository.LocalConfigRepository;
import es.jalbelor.aft.domain.settings.repository.LocalConfigRepositoryImpl;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.AFTConfirmOrderInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.ChangeProductQuantityInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.ClearShoppingCartInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.GetAvailableRTIInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.GetPaymentTypesInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.GetPreviewOrderInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.GetShoppingCartItemsInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.GetShoppingCartSummaryInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.RemoveProductInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.SendPDFOrderInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.SetRTISelectionInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.ValidateDiscountCodeInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ChangeProductQuantity;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ClearShoppingCart;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ConfirmOrder;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetAvailableRTI;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetPaymentTypes;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetPreviewOrder;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartItems;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.AddToShoppingCartInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.implementation.GetShoppingCartSummaryInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.AddToShoppingCart;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartSummary;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.RemoveProduct;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.SendPDFOrder;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.SetRTISelection;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ValidateDiscountCode;
import es.jalbelor.aft.network.PaymentService;
import es.jalbelor.aft.network.ShoppingCartService;
import es.jalbelor.aft.ui.activity.AFTShoppingCartActivity;
import es.jalbelor.aft.ui.activity.PreviewOrderActivity;
import es.jalbelor.aft.ui.fragment.ConfirmOrderDialogFragment;
import es.jalbelor.aft.ui.fragment.PreviewOrderFragment;
import es.jalbelor.aft.ui.fragment.RTISelectionDialogFragment;
import es.jalbelor.aft.ui.fragment.SendPDFOrderDialogFragment;
import es.jalbelor.aft.ui.fragment.SolveStockDialogFragment;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

/**
 * Bindings of the cart, the order preview and the order confirmation.
 */
@Module(
        injects = {
                AFTShoppingCartActivity.class,
                PreviewOrderActivity.class,
                PreviewOrderFragment.class,
                ConfirmOrderDialogFragment.class,
                RTISelectionDialogFragment.class,
                SolveStockDialogFragment.class,
                SendPDFOrderDialogFragment.class
        },
        complete = false,
        library = true
)
public class ShoppingCartModule {

    @Provides
    ShoppingCartService provideShoppingCartService(RestAdapter restAdapter) {
        // Unscoped: each injection creates a new proxy from the shared adapter.
        return restAdapter.create(ShoppingCartService.class);
    }

    @Provides
    PaymentService providePaymentService(RestAdapter restAdapter) {
        // Payment calls go through a separate Retrofit interface but reach the same endpoint as
        // every other service.
        return restAdapter.create(PaymentService.class);
    }

    @Provides
    @Singleton
    LocalConfigRepository provideLocalConfigRepository(LocalConfigRepositoryImpl repository) {
        // The one LocalConfigRepository of the graph; any interactor that asks for
        // LocalConfigRepository receives this instance.
        return repository;
    }

    @Provides
    GetShoppingCartSummary provideGetShoppingCartSummary(GetShoppingCartSummaryInteractor interactor) {
        // Screens see only the interface; changing the implementation means changing only the
        // parameter type here.
        return interactor;
    }

    @Provides
    GetShoppingCartItems provideGetShoppingCartItems(GetShoppingCartItemsInteractor interactor) {
        return interactor;
    }

    @Provides
    RemoveProduct provideRemoveProduct(RemoveProductInteractor interactor) {
        return interactor;
    }

    @Provides
    ChangeProductQuantity provideChangeProductQuantity(ChangeProductQuantityInteractor interactor) {
        return interactor;
    }

    @Provides
    ClearShoppingCart provideClearShoppingCart(ClearShoppingCartInteractor interactor) {
        return interactor;
    }

    @Provides
    GetCartSuggestions provideGetCartSuggestions(GetCartSuggestionsInteractor interactor) {
        // GetCartSuggestions is a products use case bound here beside the cart ones; keep it in
        // one module only, since Dagger 1 rejects a duplicate binding in the same graph.
        return interactor;
    }

    @Provides
    ValidateDiscountCode provideValidateDiscountCode(ValidateDiscountCodeInteractor interactor) {
        return interactor;
    }

    @Provides
    GetPreviewOrder provideGetPreviewOrder(GetPreviewOrderInteractor interactor) {
        return interactor;
    }

    @Provides
    GetPaymentTypes provideGetPaymentTypes(GetPaymentTypesInteractor interactor) {
        return interactor;
    }

    @Provides
    GetMinimumOrderPrice provideGetMinimumOrderPrice(GetMinimumOrderPriceInteractor interactor) {
        // GetMinimumOrderPrice comes from the settings package and is provided to the graph from
        // here.
        return interactor;
    }

    @Provides
    GetAvailableRTI provideGetAvailableRTI(GetAvailableRTIInteractor interactor) {
        return interactor;
    }

    @Provides
    SetRTISelection provideSetRTISelection(SetRTISelectionInteractor interactor) {
        // GetAvailableRTI and SetRTISelection are separate unscoped bindings, so the interactor
        // that reads the available options and the one that records a choice are different
        // objects.
        return interactor;
    }

    @Provides
    ConfirmOrder provideConfirmOrder(AFTConfirmOrderInteractor interactor) {
        // ConfirmOrder is served by AFTConfirmOrderInteractor, whose name does not follow the
        // interface-plus-Interactor pattern the other bindings use.
        return interactor;
    }

    @Provides
    SendPDFOrder provideSendPDFOrder(SendPDFOrderInteractor interactor) {
        return interactor;
    }

    @Provides
    AddToShoppingCart provideAddToShoppingCart(AddToShoppingCartInteractor interactor) {
        // AddToShoppingCart is bound in the cart module, yet because the app graph includes this
        // module it is just as available to the catalog screens injected through ProductsModule.
        return interactor;
    }
}

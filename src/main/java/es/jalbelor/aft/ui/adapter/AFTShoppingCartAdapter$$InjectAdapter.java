/*
 * Supplies AFTShoppingCartAdapter instances to a Dagger 1 object graph. The graph must call attach
 * first, which asks the Linker for one binding per constructor parameter type plus a
 * members-injection binding for ShoppingCartAdapter, and stores them in the fields at the bottom.
 * getDependencies then reports the constructor bindings as get-dependencies and the supertype
 * binding as a members-injection dependency. get resolves each constructor binding, builds the
 * adapter and hands it to injectMembers, which delegates to the supertype binding. Until attach
 * has run every binding field is null, so get or injectMembers would throw NullPointerException.
 */
package es.jalbelor.aft.ui.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import es.jalbelor.aft.domain.common.model.TaxType;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.ui.listener.OnAddShoppingCartToWishListButtonClickListener;
import es.jalbelor.aft.ui.listener.OnCheckRTISelectionListener;
import es.jalbelor.aft.ui.listener.OnDiscountCodeUseListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderSelectionListener;
import es.jalbelor.aft.ui.listener.OnShoppingCartActionListener;
import es.jalbelor.aft.util.GenericProductHelper;

import java.util.Set;

/** Injection factory for AFTShoppingCartAdapter. */
public final class AFTShoppingCartAdapter$$InjectAdapter extends Binding<AFTShoppingCartAdapter> {

    public AFTShoppingCartAdapter$$InjectAdapter() {
        // Passes the provide key, the members key marked with the "members/" prefix, false so that
        // every get call builds a new adapter rather than a shared one, and the class that
        // requires the binding.
        super("es.jalbelor.aft.ui.adapter.AFTShoppingCartAdapter", "members/es.jalbelor.aft.ui.adapter.AFTShoppingCartAdapter", false, AFTShoppingCartAdapter.class);
    }

    /** Used internally to link bindings/providers together at run time according to their dependency graph. */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Field or parameter injection requests.
        getImageForProductID = (Binding<GetImageForProductID>) linker.requestBinding("es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID", AFTShoppingCartAdapter.class, getClass().getClassLoader());
        // Each key is the bare fully qualified type name with no qualifier, so whichever module
        // binding matches that type is used, and AFTShoppingCartAdapter is named as the class that
        // needs it.
        taxType = (Binding<TaxType>) linker.requestBinding("es.jalbelor.aft.domain.common.model.TaxType", AFTShoppingCartAdapter.class, getClass().getClassLoader());
        onPreviewOrderSelectionListener = (Binding<OnPreviewOrderSelectionListener>) linker.requestBinding("es.jalbelor.aft.ui.listener.OnPreviewOrderSelectionListener", AFTShoppingCartAdapter.class, getClass().getClassLoader());
        onShoppingCartActionListener = (Binding<OnShoppingCartActionListener>) linker.requestBinding("es.jalbelor.aft.ui.listener.OnShoppingCartActionListener", AFTShoppingCartAdapter.class, getClass().getClassLoader());
        onCheckRTISelectionListener = (Binding<OnCheckRTISelectionListener>) linker.requestBinding("es.jalbelor.aft.ui.listener.OnCheckRTISelectionListener", AFTShoppingCartAdapter.class, getClass().getClassLoader());
        onAddShoppingCartToWishListButtonClickListener = (Binding<OnAddShoppingCartToWishListButtonClickListener>) linker.requestBinding("es.jalbelor.aft.ui.listener.OnAddShoppingCartToWishListButtonClickListener", AFTShoppingCartAdapter.class, getClass().getClassLoader());
        onDiscountCodeUseListener = (Binding<OnDiscountCodeUseListener>) linker.requestBinding("es.jalbelor.aft.ui.listener.OnDiscountCodeUseListener", AFTShoppingCartAdapter.class, getClass().getClassLoader());
        genericProductHelper = (Binding<GenericProductHelper>) linker.requestBinding("es.jalbelor.aft.util.GenericProductHelper", AFTShoppingCartAdapter.class, getClass().getClassLoader());
        // Members injection of the supertype.
        supertype = (Binding<ShoppingCartAdapter>) linker.requestBinding("members/es.jalbelor.aft.ui.adapter.ShoppingCartAdapter", AFTShoppingCartAdapter.class, getClass().getClassLoader(), false, true);
    }

    /** Used internally obtain dependency information, such as for cyclical graph detection. */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Add direct dependencies for eager loading and cyclical reference checking.
        getBindings.add(getImageForProductID);
        // The eight constructor dependencies go into getBindings because get calls get on each of
        // them, while the supertype goes only into injectMembersBindings because it is used only
        // to inject fields.
        getBindings.add(taxType);
        getBindings.add(onPreviewOrderSelectionListener);
        getBindings.add(onShoppingCartActionListener);
        getBindings.add(onCheckRTISelectionListener);
        getBindings.add(onAddShoppingCartToWishListButtonClickListener);
        getBindings.add(onDiscountCodeUseListener);
        getBindings.add(genericProductHelper);

        // Add the bindings for members injection.
        injectMembersBindings.add(supertype);
    }

    /** Returns a fully-injected instance of {@code AFTShoppingCartAdapter}. */
    @Override
    public AFTShoppingCartAdapter get() {
        // Arguments are resolved in the constructor's parameter order, one fresh get per
        // dependency on each call.
        AFTShoppingCartAdapter result = new AFTShoppingCartAdapter(getImageForProductID.get(), taxType.get(), onPreviewOrderSelectionListener.get(), onShoppingCartActionListener.get(), onCheckRTISelectionListener.get(), onAddShoppingCartToWishListButtonClickListener.get(), onDiscountCodeUseListener.get(), genericProductHelper.get());
        // Members injection runs after construction so that any injected fields declared in
        // ShoppingCartAdapter are filled on the finished object before it is returned.
        injectMembers(result);
        return result;
    }

    /** Injects any members of {@code object}. */
    @Override
    public void injectMembers(AFTShoppingCartAdapter object) {
        // Members injection.
        supertype.injectMembers(object);
    }

    /**
     * Bindings for the eight constructor arguments, each set by attach and read by get.
     */
    private Binding<GetImageForProductID> getImageForProductID;
    private Binding<TaxType> taxType;
    private Binding<OnPreviewOrderSelectionListener> onPreviewOrderSelectionListener;
    private Binding<OnShoppingCartActionListener> onShoppingCartActionListener;
    private Binding<OnCheckRTISelectionListener> onCheckRTISelectionListener;
    private Binding<OnAddShoppingCartToWishListButtonClickListener> onAddShoppingCartToWishListButtonClickListener;
    private Binding<OnDiscountCodeUseListener> onDiscountCodeUseListener;
    private Binding<GenericProductHelper> genericProductHelper;
    /**
     * Requested with mustHaveInjections false and library true, so ShoppingCartAdapter is not
     * required to declare any injected fields.
     */
    private Binding<ShoppingCartAdapter> supertype;
}

package es.jalbelor.aft.ui.fragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBreadcrumbs;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCrossReferences;
import es.jalbelor.aft.domain.products.logic.interfaces.GetDisplayRackComposition;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProductByCode;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProductVariants;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProducts;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.AddToShoppingCart;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.AddProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.DelProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GenerateTechnicalSheet;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.logic.interfaces.NotifyUserForProduct;

import java.util.Set;

/**
 * A {@code Binder<ProductDetailFragment>}.
 * @generated
 */
public final class ProductDetailFragment$$InjectAdapter extends Binding<ProductDetailFragment> {

    private Binding<GetImageForProductID> getImageForProductID;
    private Binding<GetProducts> getProducts;
    private Binding<GetProductByCode> getProductByCode;
    private Binding<AddToShoppingCart> addToShoppingCart;
    private Binding<GetBreadcrumbs> getBreadcrumbs;
    private Binding<GetPriceVisualization> getPriceVisualization;
    private Binding<GetProductVariants> getProductVariants;
    private Binding<GetReleaseDateMaxRange> getReleaseDateMaxRange;
    private Binding<SettingsRepository> settingsRepository;
    private Binding<NotifyUserForProduct> notifyUserForProduct;
    private Binding<GetAllowNotifyForProduct> getAllowNotifyForProduct;
    private Binding<GenerateTechnicalSheet> generateTechnicalSheet;
    private Binding<GetSession> getSession;
    private Binding<GetCrossReferences> getCrossReferences;
    private Binding<GetDisplayRackComposition> getDisplayRackComposition;
    private Binding<GetListasDeseos> getListasDeseos;
    private Binding<AddListaDeseos> addListaDeseos;
    private Binding<AddProductoListaDeseos> addProductoListaDeseos;
    private Binding<DelProductoListaDeseos> delProductoListaDeseos;
    private Binding<BaseFragment> supertype;

    public ProductDetailFragment$$InjectAdapter() {
        super("es.jalbelor.aft.ui.fragment.ProductDetailFragment", "members/es.jalbelor.aft.ui.fragment.ProductDetailFragment", false, ProductDetailFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies. This method is called only once.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        getImageForProductID = (Binding<GetImageForProductID>) linker.requestBinding("es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID", ProductDetailFragment.class, getClass().getClassLoader());
        getProducts = (Binding<GetProducts>) linker.requestBinding("es.jalbelor.aft.domain.products.logic.interfaces.GetProducts", ProductDetailFragment.class, getClass().getClassLoader());
        getProductByCode = (Binding<GetProductByCode>) linker.requestBinding("es.jalbelor.aft.domain.products.logic.interfaces.GetProductByCode", ProductDetailFragment.class, getClass().getClassLoader());
        addToShoppingCart = (Binding<AddToShoppingCart>) linker.requestBinding("es.jalbelor.aft.domain.shoppingcart.logic.interfaces.AddToShoppingCart", ProductDetailFragment.class, getClass().getClassLoader());
        getBreadcrumbs = (Binding<GetBreadcrumbs>) linker.requestBinding("es.jalbelor.aft.domain.products.logic.interfaces.GetBreadcrumbs", ProductDetailFragment.class, getClass().getClassLoader());
        getPriceVisualization = (Binding<GetPriceVisualization>) linker.requestBinding("es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization", ProductDetailFragment.class, getClass().getClassLoader());
        getProductVariants = (Binding<GetProductVariants>) linker.requestBinding("es.jalbelor.aft.domain.products.logic.interfaces.GetProductVariants", ProductDetailFragment.class, getClass().getClassLoader());
        getReleaseDateMaxRange = (Binding<GetReleaseDateMaxRange>) linker.requestBinding("es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange", ProductDetailFragment.class, getClass().getClassLoader());
        settingsRepository = (Binding<SettingsRepository>) linker.requestBinding("es.jalbelor.aft.domain.settings.repository.SettingsRepository", ProductDetailFragment.class, getClass().getClassLoader());
        notifyUserForProduct = (Binding<NotifyUserForProduct>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.NotifyUserForProduct", ProductDetailFragment.class, getClass().getClassLoader());
        getAllowNotifyForProduct = (Binding<GetAllowNotifyForProduct>) linker.requestBinding("es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct", ProductDetailFragment.class, getClass().getClassLoader());
        generateTechnicalSheet = (Binding<GenerateTechnicalSheet>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.GenerateTechnicalSheet", ProductDetailFragment.class, getClass().getClassLoader());
        getSession = (Binding<GetSession>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.GetSession", ProductDetailFragment.class, getClass().getClassLoader());
        getCrossReferences = (Binding<GetCrossReferences>) linker.requestBinding("es.jalbelor.aft.domain.products.logic.interfaces.GetCrossReferences", ProductDetailFragment.class, getClass().getClassLoader());
        getDisplayRackComposition = (Binding<GetDisplayRackComposition>) linker.requestBinding("es.jalbelor.aft.domain.products.logic.interfaces.GetDisplayRackComposition", ProductDetailFragment.class, getClass().getClassLoader());
        getListasDeseos = (Binding<GetListasDeseos>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos", ProductDetailFragment.class, getClass().getClassLoader());
        addListaDeseos = (Binding<AddListaDeseos>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos", ProductDetailFragment.class, getClass().getClassLoader());
        addProductoListaDeseos = (Binding<AddProductoListaDeseos>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.AddProductoListaDeseos", ProductDetailFragment.class, getClass().getClassLoader());
        delProductoListaDeseos = (Binding<DelProductoListaDeseos>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.DelProductoListaDeseos", ProductDetailFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/es.jalbelor.aft.ui.fragment.BaseFragment", ProductDetailFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection. This method is called only once and should return a
     * set of injectable types possibly with their resident injectors.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(getImageForProductID);
        injectMembersBindings.add(getProducts);
        injectMembersBindings.add(getProductByCode);
        injectMembersBindings.add(addToShoppingCart);
        injectMembersBindings.add(getBreadcrumbs);
        injectMembersBindings.add(getPriceVisualization);
        injectMembersBindings.add(getProductVariants);
        injectMembersBindings.add(getReleaseDateMaxRange);
        injectMembersBindings.add(settingsRepository);
        injectMembersBindings.add(notifyUserForProduct);
        injectMembersBindings.add(getAllowNotifyForProduct);
        injectMembersBindings.add(generateTechnicalSheet);
        injectMembersBindings.add(getSession);
        injectMembersBindings.add(getCrossReferences);
        injectMembersBindings.add(getDisplayRackComposition);
        injectMembersBindings.add(getListasDeseos);
        injectMembersBindings.add(addListaDeseos);
        injectMembersBindings.add(addProductoListaDeseos);
        injectMembersBindings.add(delProductoListaDeseos);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ProductDetailFragment get() {
        ProductDetailFragment result = new ProductDetailFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ProductDetailFragment object) {
        object.getImageForProductID = getImageForProductID.get();
        object.getProducts = getProducts.get();
        object.getProductByCode = getProductByCode.get();
        object.addToShoppingCart = addToShoppingCart.get();
        object.getBreadcrumbs = getBreadcrumbs.get();
        object.getPriceVisualization = getPriceVisualization.get();
        object.getProductVariants = getProductVariants.get();
        object.getReleaseDateMaxRange = getReleaseDateMaxRange.get();
        object.settingsRepository = settingsRepository.get();
        object.notifyUserForProduct = notifyUserForProduct.get();
        object.getAllowNotifyForProduct = getAllowNotifyForProduct.get();
        object.generateTechnicalSheet = generateTechnicalSheet.get();
        object.getSession = getSession.get();
        object.getCrossReferences = getCrossReferences.get();
        object.getDisplayRackComposition = getDisplayRackComposition.get();
        object.getListasDeseos = getListasDeseos.get();
        object.addListaDeseos = addListaDeseos.get();
        object.addProductoListaDeseos = addProductoListaDeseos.get();
        object.delProductoListaDeseos = delProductoListaDeseos.get();
        supertype.injectMembers(object);
    }

}

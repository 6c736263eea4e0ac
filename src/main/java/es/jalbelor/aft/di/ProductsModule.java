package es.jalbelor.aft.di;

import es.jalbelor.aft.domain.common.logic.implementation.FilterInteractor;
import es.jalbelor.aft.domain.common.logic.implementation.GetPriceVisualizationInteractor;
import es.jalbelor.aft.domain.common.logic.interfaces.GetFilter;
import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.common.logic.interfaces.SetFilter;
import es.jalbelor.aft.domain.products.logic.implementation.AFTGetProductsInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetBannerPdfInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetBlockPdfInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetCategoryByIDInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetHomeProductsInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.LoadTopProductsInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBannerPdf;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBlockPdf;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCategoryByID;
import es.jalbelor.aft.domain.products.logic.interfaces.GetHomeProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.LoadTopProducts;
import es.jalbelor.aft.domain.products.repository.CategoryRepository;
import es.jalbelor.aft.domain.products.repository.CategoryRepositoryImpl;
import es.jalbelor.aft.domain.products.repository.ProductRepository;
import es.jalbelor.aft.domain.products.repository.ProductRepositoryImpl;
import es.jalbelor.aft.domain.settings.logic.implementation.GetAllowNotifyForProductInteractor;
import es.jalbelor.aft.domain.settings.logic.implementation.GetReleaseDateMaxRangeInteractor;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.products.logic.implementation.GetAlternativeProductsInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetBreadcrumbsInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetCrossReferencesInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetDisplayRackCompositionInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetProductByCodeInteractor;
import es.jalbelor.aft.domain.products.logic.implementation.GetProductVariantsInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetAlternativeProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBreadcrumbs;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCrossReferences;
import es.jalbelor.aft.domain.products.logic.interfaces.GetDisplayRackComposition;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProductByCode;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProductVariants;
import es.jalbelor.aft.domain.users.logic.implementation.GenerateTechnicalSheetInteractor;
import es.jalbelor.aft.domain.users.logic.implementation.NotifyUserForProductInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.GenerateTechnicalSheet;
import es.jalbelor.aft.domain.users.logic.interfaces.NotifyUserForProduct;
import es.jalbelor.aft.ui.activity.AlternativeProductsActivity;
import es.jalbelor.aft.ui.activity.MediaViewerActivity;
import es.jalbelor.aft.ui.activity.VideoActivity;
import es.jalbelor.aft.ui.activity.WebActivity;
import es.jalbelor.aft.ui.fragment.ProductDetailFragment;
import es.jalbelor.aft.ui.fragment.ProductDetailTabFragment;
import es.jalbelor.aft.network.CatalogService;
import es.jalbelor.aft.ui.activity.AFTCategoryBrowserActivity;
import es.jalbelor.aft.ui.activity.AFTProductActivity;
import es.jalbelor.aft.ui.activity.AFTProductDetailActivity;
import es.jalbelor.aft.ui.activity.BannersActivity;
import es.jalbelor.aft.ui.activity.BrochuresActivity;
import es.jalbelor.aft.ui.activity.FilterActivity;
import es.jalbelor.aft.ui.activity.SearchActivity;
import es.jalbelor.aft.ui.fragment.AFTHomeFragment;
import es.jalbelor.aft.ui.fragment.AFTProductFragment;
import es.jalbelor.aft.ui.fragment.ProductListFragment;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

/**
 * Bindings of the catalog.
 */
@Module(
        injects = {
                AFTHomeFragment.class,
                AFTCategoryBrowserActivity.class,
                AFTProductActivity.class,
                AFTProductDetailActivity.class,
                BannersActivity.class,
                BrochuresActivity.class,
                FilterActivity.class,
                ProductDetailFragment.class,
                ProductDetailTabFragment.class,
                AlternativeProductsActivity.class,
                MediaViewerActivity.class,
                VideoActivity.class,
                WebActivity.class,
                SearchActivity.class,
                AFTProductFragment.class,
                ProductListFragment.class
        },
        complete = false,
        library = true
)
public class ProductsModule {

    @Provides
    CatalogService provideCatalogService(RestAdapter restAdapter) {
        return restAdapter.create(CatalogService.class);
    }

    @Provides
    @Singleton
    ProductRepository provideProductRepository(ProductRepositoryImpl repository) {
        return repository;
    }

    @Provides
    @Singleton
    CategoryRepository provideCategoryRepository(CategoryRepositoryImpl repository) {
        return repository;
    }

    @Provides
    GetProducts provideGetProducts(AFTGetProductsInteractor interactor) {
        return interactor;
    }

    @Provides
    GetBlockPdf provideGetBlockPdf(GetBlockPdfInteractor interactor) {
        return interactor;
    }

    @Provides
    GetBannerPdf provideGetBannerPdf(GetBannerPdfInteractor interactor) {
        return interactor;
    }

    @Provides
    GetHomeProducts provideGetHomeProducts(GetHomeProductsInteractor interactor) {
        return interactor;
    }

    @Provides
    GetCategoryByID provideGetCategoryByID(GetCategoryByIDInteractor interactor) {
        return interactor;
    }

    @Provides
    GetPriceVisualization provideGetPriceVisualization(GetPriceVisualizationInteractor interactor) {
        return interactor;
    }

    @Provides
    GetReleaseDateMaxRange provideGetReleaseDateMaxRange(GetReleaseDateMaxRangeInteractor interactor) {
        return interactor;
    }

    @Provides
    GetAllowNotifyForProduct provideGetAllowNotifyForProduct(GetAllowNotifyForProductInteractor interactor) {
        return interactor;
    }

    @Provides
    @Singleton
    FilterInteractor provideFilterInteractor() {
        return new FilterInteractor();
    }

    @Provides
    SetFilter provideSetFilter(FilterInteractor interactor) {
        return interactor;
    }

    @Provides
    GetFilter provideGetFilter(FilterInteractor interactor) {
        return interactor;
    }

    @Provides
    LoadTopProducts provideLoadTopProducts(LoadTopProductsInteractor interactor) {
        return interactor;
    }

    @Provides
    NotifyUserForProduct provideNotifyUserForProduct(NotifyUserForProductInteractor interactor) {
        return interactor;
    }

    @Provides
    GetProductByCode provideGetProductByCode(GetProductByCodeInteractor interactor) {
        return interactor;
    }

    @Provides
    GetProductVariants provideGetProductVariants(GetProductVariantsInteractor interactor) {
        return interactor;
    }

    @Provides
    GetBreadcrumbs provideGetBreadcrumbs(GetBreadcrumbsInteractor interactor) {
        return interactor;
    }

    @Provides
    GetCrossReferences provideGetCrossReferences(GetCrossReferencesInteractor interactor) {
        return interactor;
    }

    @Provides
    GetDisplayRackComposition provideGetDisplayRackComposition(GetDisplayRackCompositionInteractor interactor) {
        return interactor;
    }

    @Provides
    GetAlternativeProducts provideGetAlternativeProducts(GetAlternativeProductsInteractor interactor) {
        return interactor;
    }

    @Provides
    GenerateTechnicalSheet provideGenerateTechnicalSheet(GenerateTechnicalSheetInteractor interactor) {
        return interactor;
    }
}

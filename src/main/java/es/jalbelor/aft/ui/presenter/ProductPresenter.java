package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.common.logic.interfaces.GetFilter;
import es.jalbelor.aft.domain.common.model.FilterTarget;
import es.jalbelor.aft.domain.common.model.PriceVisualization;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.LoadTopProducts;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.products.repository.ProductRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Product lists of the catalog: a text search, a category, a banner or the top products, read
 * through GetProducts page by page.
 */
public class ProductPresenter extends GenericProductPresenter implements GetProducts.Callback {

    @Inject protected GetProducts getCatalogProducts;

    @Inject protected GetFilter getFilter;

    @Inject protected LoadTopProducts loadTopProducts;

    @Inject protected ProductRepository productRepository;

    /**
     * True from a new search until its first page arrives: no page may be appended meanwhile.
     */
    protected boolean searching = false;

    /**
     * The top-products list keeps only the products among the customer's top ones.
     */
    protected boolean topProducts = false;

    /**
     * The catalog products read so far for the top-products list.
     */
    protected int catalogProductsRead = 0;

    public void initialize(ProductView view) {
        super.initialize(view, null);
    }

    public void search(String query, String offers, String withGift, String latest, String restock, String sales, String recommended, String superOffers, String yellowDot, String redDot, String brandName) {
        startSearch(false);
        getCatalogProducts.execute(query, offers, withGift, latest, restock, sales, recommended, superOffers, yellowDot, redDot, brandName, getFilter.execute(FilterTarget.PRODUCTS), this);
    }

    /**
     * The yellow and red dots do not apply to a category.
     */
    public void search(int categoryID, String offers, String withGift, String latest, String restock, String sales, String recommended, String superOffers, String yellowDot, String redDot) {
        startSearch(false);
        getCatalogProducts.execute(categoryID, offers, withGift, latest, restock, sales, recommended, superOffers, null, getFilter.execute(FilterTarget.PRODUCTS), this);
    }

    public void searchByBanner(int bannerId) {
        startSearch(false);
        getCatalogProducts.execute(bannerId, getFilter.execute(FilterTarget.BANNERS), this);
    }

    /**
     * Loads the top products, then the catalog, of which only those are kept.
     */
    public void sarchTopProducts() {
        startSearch(true);
        loadTopProducts.execute(error -> {
            if (error) {
                onErrorLoadingProducts();
            } else {
                getCatalogProducts.execute("", null, null, null, null, null, null, null, null, null, null, getFilter.execute(FilterTarget.PRODUCTS), this);
            }
        });
    }

    /**
     * A null visualization or order (banner lists) leaves the server's defaults.
     */
    public void downloadListInPdf(PriceVisualization priceVisualization, Integer order) {
        getCatalogProducts.downloadInPdf(priceVisualization != null ? priceVisualization.name() : null, order, document -> {
            if (document == null || document.getURL() == null) {
                ((ProductView) view).showError("downloadListInPdf");
            } else {
                ((ProductView) view).showDocument(document.getURL());
            }
        });
    }

    @Override
    public void loadMore() {
        if (!loadingMore && !searching && productList != null) {
            loadingMore = true;
            getCatalogProducts.loadMore();
        }
    }

    protected void startSearch(boolean topProducts) {
        this.topProducts = topProducts;
        searching = true;
        loadingMore = false;
        view.showLoading();
    }

    @Override
    public void onProductsLoaded(List<Product> products, int total) {
        searching = false;
        if (topProducts) {
            // A page's top products join those listed so far, and the whole list is ranked again.
            List<Product> tops = new ArrayList<>();
            if (loadingMore && productList != null) {
                tops.addAll(productList);
            }
            int listed = tops.size();
            catalogProductsRead = (loadingMore ? catalogProductsRead : 0) + products.size();
            for (Product product : products) {
                if (product.getTopPosition() > 0) {
                    tops.add(product);
                }
            }
            // A page that adds none is followed by the next one straight away, while top products
            // remain to be found; nothing is shown meanwhile.
            if (tops.size() == listed && tops.size() < productRepository.countTopProducts() && catalogProductsRead < total) {
                productList = tops;
                loadingMore = true;
                getCatalogProducts.loadMore();
                return;
            }
            tops.sort((a, b) -> a.getTopPosition() - b.getTopPosition());
            loadingMore = false;
            products = tops;
            total = tops.size();
        }
        super.onProductsLoaded(new ArrayList<>(products), total);
    }

    @Override
    public void onErrorLoadingProducts() {
        searching = false;
        super.onErrorLoadingProducts();
    }

    public interface ProductView extends GenericProductPresenter.ProductView {

        void showDocument(String url);

        void showError(String method);
    }
}

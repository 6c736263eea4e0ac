/*
 * Shared presenter for paged product lists. initialize supplies the view and the use case that
 * fetches products; loadProducts requests a fresh first page and loadMore the next one.
 * onProductsLoaded then either replaces or extends the accumulated list before showing it. The
 * presenter also forwards notify-me requests, wish list additions and removals, and shopping cart
 * additions to their injected use cases, reporting back through the view or the caller's callback.
 */
package es.jalbelor.aft.ui.presenter;

import androidx.core.util.Pair;

import es.jalbelor.aft.domain.GenericCallback;
import es.jalbelor.aft.domain.products.logic.interfaces.GenericGetProducts;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.AddToShoppingCart;
import es.jalbelor.aft.domain.users.logic.interfaces.AddProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.DelProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.NotifyUserForProduct;

import java.util.List;

import javax.inject.Inject;

public class GenericProductPresenter implements GenericGetProducts.Callback, NotifyUserForProduct.Callback {

    protected ProductView view = null;

    /**
     * True while a loadMore request is pending; it decides whether the next result is appended or
     * replaces the list, and it blocks overlapping loadMore calls.
     */
    protected boolean loadingMore = false;

    /**
     * The list shown to the view; a fresh load replaces it and later pages are appended into it,
     * so it is the very list object delivered for the first page.
     */
    protected List<Product> productList = null;

    //Getting generic products
    protected GenericGetProducts getProducts;

    //Notifying user when product is available
    @Inject protected NotifyUserForProduct notifyUserForProduct;

    @Inject
    protected AddToShoppingCart addToShoppingCart;

    @Inject protected AddProductoListaDeseos addProductoListaDeseos;
    @Inject protected DelProductoListaDeseos delProductoListaDeseos;

    /**
     * getProducts may be null; in that case loadProducts and loadMore send no request.
     */
    public void initialize(ProductView view, GenericGetProducts getProducts) {
        this.view = view;
        this.getProducts = getProducts;
    }

    public void loadProducts() {
        view.showLoading();
        // Clearing the flag here makes the next result replace the list, even if a loadMore was
        // still pending.
        loadingMore = false;

        if (getProducts != null) {
            getProducts.execute(this);
        }
    }

    public void notifyMe(Product product, String email) {
        notifyUserForProduct.execute(product.getCode(), email, 0, this);
    }

    /**
     * The callback fires only when the use case reports success through its third lambda argument;
     * on failure the caller hears nothing.
     */
    public void addProductToWishList(Product product, int wishListId, GenericCallback<Pair<Product, Integer>> callback) {
        addProductoListaDeseos.execute(wishListId, product.getCode(), 1, (Message, code, Forcing) -> {
            if(!Forcing) return;

            callback.call(Pair.create(product, wishListId));
        });
    }

    public void removeProductFromWishList(Product product, int wishListId, GenericCallback<Pair<Product, Integer>> callback) {
        delProductoListaDeseos.execute(wishListId, product.getCode(), (Message, code, Forcing) -> {
            if(!Forcing) return;

            callback.call(Pair.create(product, wishListId));
        });
    }

    public void addToShoppingCart(Product product, float quantity) {
        // The view shows its added-to-cart message once the use case invokes this callback.
        addToShoppingCart.execute(product, quantity, () -> {
            view.showProductAddedToShoppingCart();
        });
    }

    /**
     * Ignores calls while a page is pending: two scroll events in a row send a single request, and
     * another becomes possible only after onProductsLoaded or onErrorLoadingProducts clears
     * loadingMore.
     */
    public void loadMore() {
        if (!loadingMore && getProducts != null) {
            loadingMore = true;
            getProducts.loadMore();
        }
    }

    // NOTIFY USER

    @Override public void onNotifyUserForProductSuccess() {
        view.showNotifyMeSuccessMessage();
    }

    @Override public void onNotifyUserForProductError() {
        view.showNotifyMeErrorMessage();
    }

    // GET PRODUCTS

    @Override
    public void onProductsLoaded(List<Product> products, int total) {
        view.hideLoading();
        if (loadingMore) {
            productList.addAll(products);
            loadingMore = false;
        } else {
            productList = products;
        }
        view.showProducts(productList, total);
    }

    /**
     * Clearing loadingMore lets a later loadMore send a new request after a failure.
     */
    @Override
    public void onErrorLoadingProducts() {
        view.hideLoading();
        loadingMore = false;

        view.showErrorLoadingProducts();
    }

    public interface ProductView {

        void showLoading();
        void hideLoading();

        void showProducts(List<Product> productList, int totalProducts);
        void showErrorLoadingProducts();

        void showNotifyMeSuccessMessage();
        void showNotifyMeErrorMessage();

        void showProductAddedToShoppingCart();
    }
}

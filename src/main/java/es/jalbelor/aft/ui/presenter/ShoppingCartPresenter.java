/*
 * Connects a shopping cart screen to use cases for cart items, suggestions, wishlists and discount
 * codes. The screen is attached through initialize, which must come first since nearly every
 * method and callback dereferences view. initialize immediately triggers reload, which requests
 * both the cart items and the suggestions. Use cases report back by calling this presenter's
 * callback methods, which turn results into ShoppingCartView calls. Removing a product or changing
 * a quantity shows the loading indicator and reloads everything once confirmed, while wishlist and
 * discount-code requests hand their results straight to a caller-supplied callback and never touch
 * the view.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.GenericCallback;
import es.jalbelor.aft.domain.products.logic.interfaces.GenericGetProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCartSuggestions;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ChangeProductQuantity;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ClearShoppingCart;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartItems;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.RemoveProduct;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ValidateDiscountCode;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;
import es.jalbelor.aft.domain.users.logic.interfaces.AddCarroToLista;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShoppingCartPresenter implements GetShoppingCartItems.Callback, RemoveProduct.Callback, ChangeProductQuantity.Callback, ClearShoppingCart.Callback, GenericGetProducts.Callback {

    /**
     * Null until initialize; any view-touching call before that ends in a NullPointerException.
     */
    protected ShoppingCartView view = null;

    protected GetShoppingCartItems getShoppingCartItems;
    protected ChangeProductQuantity changeProductQuantity;
    protected RemoveProduct removeProduct;
    protected ClearShoppingCart clearShoppingCart;
    private AddCarroToLista addCarroToLista;
    private ValidateDiscountCode validateDiscountCode;
    protected GetCartSuggestions getCartSuggestions;


    /**
     * Dagger's adapter passes the dependencies in exactly this parameter order.
     */
    @Inject
    public ShoppingCartPresenter(GetShoppingCartItems getShoppingCartItems, GetCartSuggestions getCartSuggestions, ChangeProductQuantity changeProductQuantity,
                                 RemoveProduct removeProduct, ValidateDiscountCode validateDiscountCode,
                                 ClearShoppingCart clearShoppingCart, AddCarroToLista addCarroToLista) {
        this.getShoppingCartItems = getShoppingCartItems;
        this.changeProductQuantity = changeProductQuantity;
        this.removeProduct = removeProduct;
        this.clearShoppingCart = clearShoppingCart;
        this.addCarroToLista = addCarroToLista;
        this.validateDiscountCode = validateDiscountCode;
        this.getCartSuggestions = getCartSuggestions;
    }

    public void initialize(ShoppingCartView view) {

        if (view == null)
            throw new IllegalArgumentException("ShoppingCartPresenter view must not be null");

        this.view = view;

        // Starting the loads here gives the screen its data as soon as it is attached, with no
        // separate call.
        reload();
    }

    public void reload() {

        loadShoppingCartItems();
        // Suggestions are requested without a loading indicator, so only the cart-item callbacks
        // decide when hideLoading is called.
        loadCartSuggestions();
    }

    protected void loadCartSuggestions() {
        getCartSuggestions.execute(this);
    }

    protected void loadShoppingCartItems() {
        view.showLoading();
        getShoppingCartItems.execute(this);
    }

    @Override
    public void onErrorLoadingShoppingCartItems() {
        view.hideLoading();
        view.showErrorLoadingShoppingCart();
    }

    @Override
    public void onShoppingCartItemsLoaded(List<ShoppingCartItem> itemList) {
        // After a successful removal or quantity change, the loading shown by that request is
        // hidden here as well, because its success callback reloads the items.
        view.hideLoading();
        view.showShoppingCartItems(itemList);
    }

    public void removeProduct(ShoppingCartItem item) {
        view.showLoading();
        // Only the item's ID is sent; the list shown afterwards comes from the reload in
        // onProductRemoved, not from editing a local copy.
        removeProduct.execute(item.getID(), this);
    }

    @Override
    public void onProductRemoved() {
        reload();
    }

    public void changeProductQuantity(ShoppingCartItem item, float quantity) {
        view.showLoading();
        // The float quantity is passed through unchanged together with the item's ID.
        changeProductQuantity.execute(item.getID(), quantity, this);
    }

    @Override
    public void onQuantityChanged() {
        reload();
    }

    public void clearShoppingCart() {
        // Unlike removal, this shows no loading indicator and does not reload afterwards; the view
        // displays the cleared state through showClearShoppingCart.
        clearShoppingCart.execute(this);
    }

    @Override
    public void onClearedShoppingCart() {
        view.showClearShoppingCart();
    }

    public void addShoppingCartoToWishList(int carroID, boolean isAddSelectedItems, final GenericCallback<Boolean> callback){
        // The lambda only forwards the result, so a null callback fails only when the result
        // arrives.
        addCarroToLista.execute(carroID, isAddSelectedItems, (result)->{callback.call(result);});
    }

    public void checkDiscountCode(String discountCodeDTO, final GenericCallback<DiscountCodeInfo> callback){
        // A method reference evaluates callback at once, so a null callback throws here, before
        // the request is sent.
        validateDiscountCode.execute(discountCodeDTO, callback::call);
    }

    @Override
    public void onProductsLoaded(List<Product> list, int totalPages) {
        // totalPages is ignored, and all returned suggestions are shown as one list.
        view.showSuggestions(list);
    }

    @Override
    public void onErrorLoadingProducts() {
        // An empty list replaces the suggestions rather than leaving stale ones on screen or
        // showing an error.
        view.showSuggestions(new ArrayList<>());
    }

    /**
     * showLoading and hideLoading may arrive unpaired; for example, a removal calls showLoading,
     * the reload calls it again, and a single hideLoading follows.
     */
    public interface ShoppingCartView {

        void showLoading();

        void hideLoading();

        void showShoppingCartItems(List<ShoppingCartItem> shoppingCartItemList);

        void showClearShoppingCart();

        void showSuggestions(List<Product> suggestions);

        void showErrorLoadingShoppingCart();
    }
}

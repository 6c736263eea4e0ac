/*
 * Displays the cart through the injected adapter and forwards every edit to ShoppingCartPresenter,
 * which answers through the ShoppingCartView methods. The discount code lives in the config from
 * LocalConfigRepository. onViewCreated shows the stored code, and the check and remove handlers
 * update both the config and the adapter. Quantity edits pass through setUnits, which turns zero
 * or fewer units into a removal.
 */
package es.jalbelor.aft.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.repository.LocalConfigRepository;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.ui.activity.AFTProductDetailActivity;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.activity.PreviewOrderActivity;
import es.jalbelor.aft.ui.adapter.AFTShoppingCartAdapter;
import es.jalbelor.aft.ui.listener.OnAddShoppingCartToWishListButtonClickListener;
import es.jalbelor.aft.ui.listener.OnCheckRTISelectionListener;
import es.jalbelor.aft.ui.listener.OnDiscountCodeUseListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderSelectionListener;
import es.jalbelor.aft.ui.listener.OnShoppingCartActionListener;
import es.jalbelor.aft.ui.presenter.ShoppingCartPresenter;
import es.jalbelor.aft.util.UIUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * The cart: its lines with their quantities, the total, the discount code, the suggestions, and
 * the ways on to the order preview or into a wish list. It listens to the rows and footer of its
 * adapter.
 */
public class ShoppingCartFragment extends BaseFragment implements ShoppingCartPresenter.ShoppingCartView, OnPreviewOrderSelectionListener,
        OnShoppingCartActionListener, OnCheckRTISelectionListener, OnAddShoppingCartToWishListButtonClickListener, OnDiscountCodeUseListener {

    @BindView(R.id.cart_recycler)
    RecyclerView cartRecycler = null;

    @BindView(R.id.loading_view)
    View loadingView = null;

    @BindView(R.id.empty_cart_text)
    TextView emptyCartText = null;

    @BindView(R.id.clear_cart_button)
    View clearCartButton = null;

    @Inject
    ShoppingCartPresenter presenter = null;

    @Inject
    AFTShoppingCartAdapter adapter = null;

    @Inject
    LocalConfigRepository localConfigRepository;

    @Inject
    GetListasDeseos getListasDeseos;

    @Inject
    AddListaDeseos addListaDeseos;

    /**
     * False until the first onResume, which comes after presenter.initialize in onViewCreated.
     */
    private boolean loaded = false;

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cartRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartRecycler.setAdapter(adapter);
        // Shows the code kept from an earlier check, or none.
        adapter.setDiscountCodeInfo(localConfigRepository.getLocalConfig().getDiscountCode());

        presenter.initialize(this);
    }

    /**
     * Back from the preview, where an order may have emptied the cart.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The first resume comes right after presenter.initialize, so only later resumes reload.
        if (loaded) {
            presenter.reload();
        }
        loaded = true;
    }

    @OnClick(R.id.clear_cart_button)
    void onClearCartClicked() {
        // Asks before emptying the cart; only the positive button clears it.
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setMessage(R.string.clear_cart_question)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.clear_cart, (dialog, which) -> presenter.clearShoppingCart())
                .show();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showShoppingCartItems(List<ShoppingCartItem> shoppingCartItemList) {
        adapter.setItems(shoppingCartItemList);
        // A null list counts as empty, which showClearShoppingCart relies on.
        boolean empty = shoppingCartItemList == null || shoppingCartItemList.isEmpty();
        emptyCartText.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The clear button is hidden for an empty cart. The host activity, cast to BaseActivity,
        // then reloads its cart summary after every list shown.
        clearCartButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        ((BaseActivity) getActivity()).loadShoppingCartSummary();
    }

    @Override
    public void showClearShoppingCart() {
        // Reuses the empty-cart display instead of keeping the old rows.
        showShoppingCartItems(null);
        showSnackbar(R.string.cart_cleared);
    }

    @Override
    public void showSuggestions(List<Product> suggestions) {
        adapter.setSuggestions(suggestions);
    }

    @Override
    public void showErrorLoadingShoppingCart() {
        showSnackbar(R.string.error_loading_cart);
    }

    @Override
    public void onPreviewOrderSelected() {
        startActivity(PreviewOrderActivity.getLaunchIntent(getActivity()));
    }

    /**
     * The delivery point is chosen in the preview itself, so this goes there too.
     */
    @Override
    public void onCheckRTISelected() {
        onPreviewOrderSelected();
    }

    @Override
    public void onRemoveProduct(ShoppingCartItem item) {
        presenter.removeProduct(item);
    }

    @Override
    public void onShowProductDetails(ShoppingCartItem item) {
        startActivity(AFTProductDetailActivity.getLaunchIntent(getActivity(), item.getArticleID(), false));
    }

    /**
     * A step of units that leaves none removes the line; a change of 0 asks for the units.
     */
    @Override
    public void onChangeQuantityProduct(ShoppingCartItem item, int change) {
        // For example, units 1 with change -1 give 0, which removes the line.
        if (change == 0) {
            UIUtil.textInputDialog(getActivity(), item.getDescription(), getString(R.string.cart_units), null, getString(R.string.cart_accept),
                    new UIUtil.TextInputDialogCallback() {
                        @Override
                        public void onTextInputDialogAccept(String input, DialogInterface dialog) {
                            try {
                                // The input "2,5" reads 2.5; a typed 0 or negative value removes
                                // the line through setUnits.
                                setUnits(item, Float.parseFloat(input.replace(',', '.')));
                            } catch (NumberFormatException e) {
                                // Text that does not parse changes nothing and shows a message.
                                showSnackbar(R.string.wrong_units);
                            }
                        }

                        @Override
                        public void onTextInputDialogCancel(DialogInterface dialog) {
                        }
                    });
        } else {
            setUnits(item, item.getUnits() + change);
        }
    }

    private void setUnits(ShoppingCartItem item, float units) {
        // Both quantity paths come here, so no line is kept at zero or fewer units.
        if (units <= 0) {
            presenter.removeProduct(item);
        } else {
            presenter.changeProductQuantity(item, units);
        }
    }

    @Override
    public void onAddShoppingCartToWishListButtonClick() {
        // Passes no product code, since the whole cart is added.
        showWishListSelectorDialog(getListasDeseos, addListaDeseos, null, lista -> {
            if (lista != null) {
                presenter.addShoppingCartoToWishList(lista.id, false, added -> {
                    // The answer may come after the fragment has left its activity, when strings
                    // and snackbars cannot be used.
                    if (isAdded()) {
                        showSnackbar(added ? getString(R.string.cart_added_to_wishlist, lista.nombre) : getString(R.string.error_adding_cart_to_wishlist));
                    }
                });
            }
        });
    }

    /**
     * A valid code is kept for the order; an unknown or refused one is shown with its reason.
     */
    @Override
    public void onCheckDiscountCodeSelected(String code) {
        presenter.checkDiscountCode(code, discountCodeInfo -> {
            // A null answer is turned into an info that holds the code and an unknown-code reason,
            // so the adapter can show it.
            if (discountCodeInfo == null) {
                discountCodeInfo = new DiscountCodeInfo();
                discountCodeInfo.codigo = code;
                discountCodeInfo.motivo = getString(R.string.discount_code_unknown);
            }
            // Only a valid code is stored. An invalid one is still shown with its reason, but it
            // clears the stored code.
            localConfigRepository.getLocalConfig().setDiscountCode(discountCodeInfo.valido ? discountCodeInfo : null);
            adapter.setDiscountCodeInfo(discountCodeInfo);
        });
    }

    @Override
    public void onRemoveDicountCodeSelected() {
        // Clears the stored code and the adapter's display together.
        localConfigRepository.getLocalConfig().setDiscountCode(null);
        adapter.setDiscountCodeInfo(null);
    }
}

/*
 * Shows one wish list, identified by idLista from the arguments, and runs its actions through four
 * injected use cases with this fragment as every callback. Products load when the view is created
 * and again on pull to refresh. Renaming and making the list the default both go through modify,
 * which records the values sent so the header changes only when the modification succeeds.
 * Deleting finishes the activity, and adding to the cart asks the host to reload its cart summary.
 * Each callback returns early when the view is gone, and otherwise hides both loading indicators
 * first.
 */
package es.jalbelor.aft.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaToCarro;
import es.jalbelor.aft.domain.users.logic.interfaces.DelListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetDetalleListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.ModListaDeseos;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.adapter.WishListProductsAdapter;
import es.jalbelor.aft.ui.view.AFTTextView;
import es.jalbelor.aft.ui.view.LoadingView;
import es.jalbelor.aft.util.StringUtil;
import es.jalbelor.aft.util.UIUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the products of one wish list and lets the customer make it the default one, rename it,
 * delete it or put all of it into the cart.
 */
public class WishListDetailFragment extends BaseFragment implements GetDetalleListaDeseos.Callback, ModListaDeseos.Callback,
        DelListaDeseos.Callback, AddListaToCarro.Callback {

    /**
     * Argument keys under which newInstance stores the list's id, name and default flag.
     */
    private static final String ARG_ID = "WishListDetailFragment.ARG_ID";
    private static final String ARG_NAME = "WishListDetailFragment.ARG_NAME";
    private static final String ARG_DEFAULT = "WishListDetailFragment.ARG_DEFAULT";

    @BindView(R.id.wishlist_title) AFTTextView wishlistTitle;
    @BindView(R.id.wishlist_defaultIndicator) View wishlistDefaultIndicator;
    @BindView(R.id.wishlist_detail_recycler) RecyclerView recyclerProducts;
    @BindView(R.id.loading_view) LoadingView loadingView;
    @BindView(R.id.wishlist_detail_setDefaultButton) Button botonDefecto;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    @Inject GetDetalleListaDeseos getDetalleListaDeseos = null;
    @Inject ModListaDeseos modListaDeseos = null;
    @Inject DelListaDeseos delListaDeseos = null;
    @Inject AddListaToCarro addListaToCarro = null;

    private WishListProductsAdapter adapter;

    /**
     * Copied from the arguments in onCreate; after that, nombre and defecto change only when a
     * modification succeeds.
     */
    private int idLista;
    private String nombre;
    private boolean defecto;

    /**
     * Name and default flag sent with the last modification, applied when it succeeds.
     */
    private String nombrePendiente;
    private boolean defectoPendiente;

    /**
     * All three values travel in the arguments, so a recreated fragment reads these same values
     * back in onCreate.
     */
    public static WishListDetailFragment newInstance(int idLista, String nombre, boolean defecto) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, idLista);
        args.putString(ARG_NAME, nombre);
        args.putBoolean(ARG_DEFAULT, defecto);

        WishListDetailFragment fragment = new WishListDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_wishlist_detail;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, so the values are set before the view and its click handlers exist.
        idLista = getArguments().getInt(ARG_ID);
        nombre = getArguments().getString(ARG_NAME);
        defecto = getArguments().getBoolean(ARG_DEFAULT);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new WishListProductsAdapter();
        recyclerProducts.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerProducts.setAdapter(adapter);

        // Pull to refresh reloads the products without the loading cover.
        swipeRefreshLayout.setOnRefreshListener(() -> getDetalleListaDeseos.execute(idLista, this));

        // The header is drawn from the arguments at once; products follow under the loading cover
        // when the load returns.
        showWishList();
        loadingView.setVisibility(View.VISIBLE);
        getDetalleListaDeseos.execute(idLista, this);
    }

    private void showWishList() {
        wishlistTitle.setText(nombre);
        wishlistDefaultIndicator.setVisibility(defecto ? View.VISIBLE : View.GONE);
        // The default list cannot be made the default again.
        botonDefecto.setEnabled(!defecto);
    }

    /**
     * A result may answer the first load, shown by loadingView, or a pull refresh, shown by the
     * swipe spinner, so both are cleared.
     */
    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void modify(String nuevoNombre, boolean nuevoDefecto) {
        // Stored before the request so onListasDeseoModified applies exactly what was sent; a
        // second call made before the first answers overwrites them.
        nombrePendiente = nuevoNombre;
        defectoPendiente = nuevoDefecto;
        loadingView.setVisibility(View.VISIBLE);
        modListaDeseos.execute(idLista, nuevoNombre, nuevoDefecto, this);
    }

    @OnClick(R.id.wishlist_detail_setDefaultButton)
    void onWishlistDetailSetDefaultButtonClicked() {
        // Keeps the current name and only turns the default flag on.
        modify(nombre, true);
    }

    @OnClick(R.id.wishlist_detail_renameButton)
    void onWishlistDetailRenameButtonClicked() {
        // The current nombre pre-fills the input.
        UIUtil.textInputDialog(getActivity(), getString(R.string.wishlist_rename_dialog_title), getString(R.string.new_wishlist_dialog_hint),
                nombre, getString(R.string.wishlist_rename_dialog_button), new UIUtil.TextInputDialogCallback() {
                    @Override public void onTextInputDialogAccept(String input, DialogInterface dialog) {
                        // An empty name leaves the list as it is.
                        if (StringUtil.isNullOrEmpty(input)) return;
                        // The default flag is sent unchanged alongside the new name.
                        modify(input, defecto);
                    }

                    @Override public void onTextInputDialogCancel(DialogInterface dialog) {
                    }
                });
    }

    @OnClick(R.id.wishlist_detail_deleteButton)
    void onWishlistDetailDeleteButtonClicked() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.wishlist_delete_dialog_message, nombre))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // Runs only after confirmation; the cover stays up until onListaDeseosDeletion
                    // answers.
                    loadingView.setVisibility(View.VISIBLE);
                    delListaDeseos.execute(idLista, this);
                })
                .show();
    }

    @OnClick(R.id.wishlist_detail_addAllButton)
    void onWishlistDetailAddAllButtonClicked() {
        // The customer chooses whether the list is added to the cart or replaces its content.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.wishlist_add_all_dialog_message)
                .setPositiveButton(R.string.wishlist_add_all_dialog_add, (dialog, which) -> addToCart(false))
                .setNegativeButton(R.string.wishlist_add_all_dialog_replace, (dialog, which) -> addToCart(true))
                .show();
    }

    private void addToCart(boolean reemplazar) {
        loadingView.setVisibility(View.VISIBLE);
        // reemplazar is false when reached from the add button and true from the replace button.
        addListaToCarro.execute(idLista, reemplazar, this);
    }

    // Results that arrive after the view is gone are dropped.

    @Override public void onDetalleListaDeseosLoaded(List<Product> detalle) {
        if (getView() == null) return;
        hideLoading();
        // Pull-to-refresh results land here too and replace the adapter's products.
        adapter.setProducts(detalle);
    }

    @Override public void onErrorLoadingDetalleListaDeseos() {
        if (getView() == null) return;
        hideLoading();
        showSnackbar(R.string.error_loading_wishlist_detail);
    }

    @Override public void onListasDeseoModified(int idLista) {
        if (getView() == null) return;
        hideLoading();
        // The pending values become current only here; after an error they go unused and the
        // header keeps its previous state.
        nombre = nombrePendiente;
        defecto = defectoPendiente;
        // Redrawing also sets the button's enabled state, so once the list becomes the default its
        // button is disabled.
        showWishList();
    }

    @Override public void onErrorModifyingListaDeseos() {
        if (getView() == null) return;
        hideLoading();
        showSnackbar(R.string.error_modifying_wishlist);
    }

    @Override public void onListaDeseosDeletion(int idLista, boolean deleted) {
        if (getView() == null) return;
        hideLoading();
        // When deleted is false the screen stays and a snackbar reports the failure.
        if (deleted) {
            // Back to the lists, which reload when they show again.
            getActivity().finish();
        } else {
            showSnackbar(R.string.error_deleting_wishlist);
        }
    }

    @Override public void onAddedListaDeseosToCarro() {
        if (getView() == null) return;
        hideLoading();
        // After the snackbar, the host BaseActivity's loadShoppingCartSummary is called because
        // the cart now holds the list's products.
        showSnackbar(R.string.wishlist_added_to_cart);
        ((BaseActivity) getActivity()).loadShoppingCartSummary();
    }

    @Override public void onErrorAddingListaDeseosToCarro() {
        if (getView() == null) return;
        hideLoading();
        showSnackbar(R.string.error_adding_wishlist_to_cart);
    }
}

/*
 * Shows the user's wish lists in a vertical list with dividers, a loading indicator and a button
 * that asks for a new list name. The fragment serves as the presenter's view: it hands itself over
 * in onViewCreated and asks for a reload on every resume. The presenter answers through
 * showLoading, hideLoading, showWishLists and the error methods. Taps on a list reach the host
 * activity through OnWishListSelectionListener, which is handed to the adapter.
 */
package es.jalbelor.aft.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.ui.adapter.WishListsAdapter;
import es.jalbelor.aft.ui.presenter.WishListsPresenter;
import es.jalbelor.aft.util.StringUtil;
import es.jalbelor.aft.util.UIUtil;

import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("FieldCanBeLocal")
public class WishListsFragment extends BaseFragment implements WishListsPresenter.WishListsView {

    private WishListsAdapter adapter;
    /**
     * Set only when the attaching context implements the interface, and cleared again on detach;
     * otherwise it stays null and the adapter receives null.
     */
    private OnWishListSelectionListener mListener;

    /**
     * Filled in by WishListsFragment_ViewBinding; null until the layout is bound.
     */
    @BindView(R.id.loading_view)
    View loadingView = null;
    @BindView(R.id.wishlists_recycler) RecyclerView recyclerView = null;

    /**
     * Filled in by injection; it must be present before onViewCreated calls initialize.
     */
    @Inject WishListsPresenter presenter = null;

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_wishlists;
    }

    public static WishListsFragment newInstance() {
        return new WishListsFragment();
    }

    public WishListsFragment() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The listener is read here, after onAttach has run, so a host activity implementing the
        // interface is already captured; later changes to mListener do not reach this adapter.
        adapter = new WishListsAdapter(mListener);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_light_mid_gray_transparent_equivalent));

        recyclerView.setAdapter(adapter);
        // The adapter is attached before the presenter is initialized, because the presenter may
        // call showWishLists, which writes into adapter.
        recyclerView.addItemDecoration(itemDecoration);

        //Initialize presenter
        presenter.initialize(this);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWishListSelectionListener) mListener = (OnWishListSelectionListener) context;
    }

    /**
     * Reloads each time the fragment returns to the foreground, so lists changed on other screens
     * appear when the user comes back.
     */
    @Override public void onResume() {
        super.onResume();

        presenter.reload();
    }

    @Override public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override public void showWishLists(List<ListaDeseos> wishLists) {
        adapter.setItems(wishLists);
    }

    /**
     * Load failures show the same generic error snackbar as any other error.
     */
    @Override public void showErrorLoadingWishLists() {
        showGenericError();
    }

    @Override public void showGenericError() {
        showSnackbar(R.string.error);
    }

    /**
     * Opens a text input dialog for the new list's name; a null or empty entry is ignored and
     * nothing is sent to the presenter.
     */
    @OnClick(R.id.newWishList_button) @SuppressWarnings("unused")
    public void onNewWishListButtonClicked() {
        UIUtil.textInputDialog(getActivity(), getString(R.string.new_wishlist_dialog_title),
                getString(R.string.new_wishlist_dialog_hint), null, getString(R.string.new_wishlist_dialog_button), new UIUtil.TextInputDialogCallback() {
            @Override public void onTextInputDialogAccept(String input, DialogInterface dialog) {
                if (StringUtil.isNullOrEmpty(input)) return;
                presenter.newWishList(input);
            }

            // Cancelling needs no action.
            @Override public void onTextInputDialogCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Implemented by the host activity to react when the user picks a wish list.
     */
    public interface OnWishListSelectionListener {
        void onWishListSelection(ListaDeseos wishList);
    }
}

/*
 * Drives a wish-list screen through WishListsView, with the presenter itself as the callback of
 * both interactors. reload and newWishList show the loading indicator and start a request. The
 * callbacks hide the indicator and show the lists or an error, except after a successful add: that
 * chains a full reload, so the indicator stays up until the reload answers. initialize must be
 * called before anything else, because every path uses the view.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.domain.users.model.ListaDeseos;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the customer's wish lists and creates new ones.
 */
public class WishListsPresenter implements GetListasDeseos.Callback, AddListaDeseos.Callback {

    /**
     * The screen the presenter drives: loading is shown before each request and hidden on every
     * outcome except a successful add, which leaves it to the following reload.
     */
    public interface WishListsView {
        void showLoading();

        void hideLoading();

        void showWishLists(List<ListaDeseos> wishLists);

        void showErrorLoadingWishLists();

        void showGenericError();
    }

    private final GetListasDeseos getListasDeseos;
    private final AddListaDeseos addListaDeseos;

    private WishListsView view;

    @Inject
    public WishListsPresenter(GetListasDeseos getListasDeseos, AddListaDeseos addListaDeseos) {
        this.getListasDeseos = getListasDeseos;
        this.addListaDeseos = addListaDeseos;
    }

    public void initialize(WishListsView view) {
        this.view = view;
    }

    public void reload() {
        view.showLoading();

        getListasDeseos.execute(this);
    }

    /**
     * New lists are not the default one.
     */
    public void newWishList(String name) {
        view.showLoading();

        addListaDeseos.execute(name, false, this);
    }

    @Override
    public void onListasDeseosLoaded(List<ListaDeseos> listas) {
        view.hideLoading();
        view.showWishLists(listas);
    }

    @Override
    public void onErrorLoadingListasDeseos() {
        view.hideLoading();
        view.showErrorLoadingWishLists();
    }

    @Override
    public void onListaDeseosAdded(int id) {
        // Fetches every list again instead of inserting the new one, so the screen shows what the
        // backend holds; the new id is not used.
        reload();
    }

    @Override
    public void onErrorAddingListaDeseos() {
        view.hideLoading();
        view.showGenericError();
    }
}

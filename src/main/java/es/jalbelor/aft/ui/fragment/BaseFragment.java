/*
 * Gives fragments a shared lifecycle. onCreateView inflates the subclass layout, binds its
 * annotated views, and has the host activity inject dependencies; onDestroyView releases the
 * bindings. The stored root view anchors snackbars. The wish-list selector chains asynchronous
 * steps: load the lists, then show a list dialog whose optional last item opens a text-input
 * dialog that creates a list. The caller's callback gets a list, or null on cancel or an empty
 * name. Load and create errors show a snackbar and never call it.
 */
package es.jalbelor.aft.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.GenericCallback;
import es.jalbelor.aft.domain.common.repository.CRMAnalyticsRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.view.AFTSnackbarHelper;
import es.jalbelor.aft.util.StringUtil;
import es.jalbelor.aft.util.UIUtil;

import java.util.List;

/**
 * Base of the fragments: inflates the layout, binds its views and injects the fragment from its
 * activity's graph.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * This is the root of the inflated layout, set in onCreateView and used as the anchor for
     * every snackbar.
     */
    protected View view;

    /**
     * Calling unbind() nulls the bound view fields, which is why subclasses check those fields in
     * late callbacks.
     */
    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(getFragmentLayout(), container, false);

        // Views are bound and the fragment is injected before the view is returned, so subclasses
        // can use both in onViewCreated. The host must be a BaseActivity or the cast fails.
        unbinder = ButterKnife.bind(this, view);

        ((BaseActivity) getActivity()).inject(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment can outlive its view, for example on the back stack; the next onCreateView
        // binds again.
        unbinder.unbind();
    }

    protected abstract int getFragmentLayout();

    /**
     * This delegates to the host and only works while the fragment is attached to a BaseActivity.
     */
    public CRMAnalyticsRepository getCrmAnalyticsRepository() {
        return ((BaseActivity) getActivity()).getCrmAnalyticsRepository();
    }

    protected void showSnackbar(int message) {
        AFTSnackbarHelper.make(view, message, AFTSnackbarHelper.LENGTH_LONG).show();
    }

    protected void showSnackbar(String message) {
        AFTSnackbarHelper.make(view, message, AFTSnackbarHelper.LENGTH_LONG).show();
    }

    protected void showDialog(DialogFragment dialogFragment) {
        // The child fragment manager ties the dialog to this fragment. The tag is the simple class
        // name, so dialogs of the same class share one tag.
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * Lets the customer pick one of their wish lists: all of them, or those holding the article
     * when a code is given (to take it out of one). With an AddListaDeseos and no code the dialog
     * also offers a new list, created before it is returned. The callback gets null when the
     * dialog is cancelled.
     */
    protected void showWishListSelectorDialog(GetListasDeseos getListasDeseos, AddListaDeseos addListaDeseos, String codArticulo,
                                              GenericCallback<ListaDeseos> callback) {
        // A new list holds nothing to take out.
        AddListaDeseos creator = codArticulo == null ? addListaDeseos : null;
        GetListasDeseos.Callback listsCallback = new GetListasDeseos.Callback() {
            @Override
            public void onListasDeseosLoaded(List<ListaDeseos> listas) {
                // The lists may arrive after the fragment has left its activity, when
                // getActivity() below would be null.
                if (!isAdded()) return;

                // One extra slot is added for the new-list item when a creator exists. For
                // example, 3 lists give 4 names, with the new-list entry at index 3.
                int extra = creator != null ? 1 : 0;
                String[] names = new String[listas.size() + extra];
                for (int i = 0; i < listas.size(); i++) {
                    names[i] = listas.get(i).nombre;
                }
                if (creator != null) {
                    names[listas.size()] = getString(R.string.new_wishlist_dialog_title);
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.wishlist_selector_title)
                        .setItems(names, (dialog, which) -> {
                            // Indexes below the list size are lists. The only other index is the
                            // extra item, which exists only when creator is non-null, so
                            // createWishList never receives null.
                            if (which < listas.size()) {
                                callback.call(listas.get(which));
                            } else {
                                createWishList(creator, callback);
                            }
                        })
                        .setOnCancelListener(dialog -> callback.call(null))
                        .show();
            }

            @Override
            public void onErrorLoadingListasDeseos() {
                // On a load error the callback is not called.
                if (isAdded()) showSnackbar(R.string.error);
            }
        };

        if (codArticulo != null) {
            getListasDeseos.execute(codArticulo, listsCallback);
        } else {
            getListasDeseos.execute(listsCallback);
        }
    }

    /**
     * Both an empty or null name and a cancel give the callback null. The returned ListaDeseos is
     * built locally from the new id and the typed name.
     */
    private void createWishList(AddListaDeseos addListaDeseos, GenericCallback<ListaDeseos> callback) {
        UIUtil.textInputDialog(getActivity(), getString(R.string.new_wishlist_dialog_title),
                getString(R.string.new_wishlist_dialog_hint), null, getString(R.string.new_wishlist_dialog_button), new UIUtil.TextInputDialogCallback() {
                    @Override
                    public void onTextInputDialogAccept(String input, DialogInterface dialog) {
                        if (StringUtil.isNullOrEmpty(input)) {
                            callback.call(null);
                            return;
                        }

                        addListaDeseos.execute(input, false, new AddListaDeseos.Callback() {
                            @Override
                            public void onListaDeseosAdded(int id) {
                                ListaDeseos lista = new ListaDeseos();
                                lista.id = id;
                                lista.nombre = input;
                                callback.call(lista);
                            }

                            @Override
                            public void onErrorAddingListaDeseos() {
                                // On failure the callback is not called, so the caller receives
                                // neither a list nor null.
                                if (isAdded()) showSnackbar(R.string.error);
                            }
                        });
                    }

                    @Override
                    public void onTextInputDialogCancel(DialogInterface dialog) {
                        callback.call(null);
                    }
                });
    }
}

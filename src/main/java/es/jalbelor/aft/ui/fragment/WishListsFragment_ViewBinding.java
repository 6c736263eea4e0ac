/*
 * Binds WishListsFragment to its layout. The constructor finds the loading view and the wish list
 * RecyclerView, stores them in the fragment, and wires the new wish list button to
 * onNewWishListButtonClicked through a debounced listener. unbind clears those fields and the
 * button's listener, and it throws if called a second time.
 */
package es.jalbelor.aft.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.jalbelor.aft.R;

@SuppressWarnings("all")
public class WishListsFragment_ViewBinding implements Unbinder {
    private WishListsFragment target;

    /**
     * Kept so unbind can remove the listener; the button itself has no field on the fragment.
     */
    private View newWishListButtonView;

    public WishListsFragment_ViewBinding(final WishListsFragment target, View source) {
        this.target = target;

        target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wishlists_recycler, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.newWishList_button, "method 'onNewWishListButtonClicked'");
        newWishListButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewWishListButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WishListsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.recyclerView = null;

        newWishListButtonView.setOnClickListener(null);
        newWishListButtonView = null;
    }
}

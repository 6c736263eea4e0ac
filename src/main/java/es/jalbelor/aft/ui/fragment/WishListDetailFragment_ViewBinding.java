/*
 * Connects a WishListDetailFragment to its inflated layout. The constructor looks up each required
 * view in source and stores the title, default indicator, product list, loading view, default
 * button and swipe layout in the fragment's fields. It also attaches debounced click listeners
 * that forward the four button taps to the fragment's handler methods. unbind reverses this by
 * nulling those fields and detaching the listeners, and it works only once per binding.
 */
package es.jalbelor.aft.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.view.AFTTextView;
import es.jalbelor.aft.ui.view.LoadingView;

@SuppressWarnings("all")
public class WishListDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private WishListDetailFragment target;

    /**
     * The button views are kept here because unbind needs them to remove their click listeners;
     * the rename, delete and add-all buttons have no field on the fragment.
     */
    private View setDefaultButtonView;
    private View renameButtonView;
    private View deleteButtonView;
    private View addAllButtonView;

    /**
     * Each findRequiredView call throws if the id is absent from source, and the quoted
     * description names the field or method it was meant for, so a layout missing any of these ids
     * fails here instead of later.
     */
    public WishListDetailFragment_ViewBinding(final WishListDetailFragment target, View source) {
        this.target = target;

        target.wishlistTitle = Utils.findRequiredViewAsType(source, R.id.wishlist_title, "field 'wishlistTitle'", AFTTextView.class);
        target.wishlistDefaultIndicator = Utils.findRequiredView(source, R.id.wishlist_defaultIndicator, "field 'wishlistDefaultIndicator'");
        target.recyclerProducts = Utils.findRequiredViewAsType(source, R.id.wishlist_detail_recycler, "field 'recyclerProducts'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        View view;
        // One lookup serves both the botonDefecto field and the click handler; castView then
        // checks that this view is a Button.
        view = Utils.findRequiredView(source, R.id.wishlist_detail_setDefaultButton, "field 'botonDefecto' and method 'onWishlistDetailSetDefaultButtonClicked'");
        target.botonDefecto = Utils.castView(view, R.id.wishlist_detail_setDefaultButton, "field 'botonDefecto'", Button.class);
        setDefaultButtonView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the current one has
        // been handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWishlistDetailSetDefaultButtonClicked();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.wishlist_detail_renameButton, "method 'onWishlistDetailRenameButtonClicked'");
        renameButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWishlistDetailRenameButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.wishlist_detail_deleteButton, "method 'onWishlistDetailDeleteButtonClicked'");
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWishlistDetailDeleteButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.wishlist_detail_addAllButton, "method 'onWishlistDetailAddAllButtonClicked'");
        addAllButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWishlistDetailAddAllButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WishListDetailFragment target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wishlistTitle = null;
        target.wishlistDefaultIndicator = null;
        target.recyclerProducts = null;
        target.loadingView = null;
        target.botonDefecto = null;
        target.swipeRefreshLayout = null;

        // Listeners are removed because the anonymous classes capture target, and views that
        // outlive this binding would otherwise keep the fragment reachable.
        setDefaultButtonView.setOnClickListener(null);
        setDefaultButtonView = null;
        renameButtonView.setOnClickListener(null);
        renameButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        addAllButtonView.setOnClickListener(null);
        addAllButtonView = null;
    }
}

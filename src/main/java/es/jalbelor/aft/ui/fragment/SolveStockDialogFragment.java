/*
 * Lists the cart lines that lack stock and lets the customer fix each one. Loading is a two-step
 * chain: getShoppingCartItems fills itemIDs, then getPreviewOrder supplies the preview lines, of
 * which only those flagged by lacksStock reach the adapter. Every removal or quantity change
 * starts the chain again from the first step, so the list and itemIDs are rebuilt from fresh cart
 * data after each fix. The listener hears about it through solved(), both when the close button is
 * pressed and when a reload finds no line left.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ChangeProductQuantity;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetPreviewOrder;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartItems;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.RemoveProduct;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.adapter.viewholders.SolveStockItemViewHolder;
import es.jalbelor.aft.ui.listener.OnSolveStockItemSelectionListener;
import es.jalbelor.aft.ui.listener.OnStockProblemsSolvedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The preview lines whose stock cannot serve them, each removed from the cart or lowered to the
 * stock. The dialog closes by itself once none is left.
 */
public class SolveStockDialogFragment extends DialogFragment implements OnSolveStockItemSelectionListener, GetShoppingCartItems.Callback,
        GetPreviewOrder.Callback {

    @Inject
    GetShoppingCartItems getShoppingCartItems;

    @Inject
    GetPreviewOrder getPreviewOrder;

    @Inject
    RemoveProduct removeProduct;

    @Inject
    ChangeProductQuantity changeProductQuantity;

    @Inject
    GetImageForProductID getImageForProductID;

    private OnStockProblemsSolvedListener listener;

    /**
     * The cart line of each article, which removal and quantity changes name.
     */
    private final Map<String, Integer> itemIDs = new HashMap<>();
    /**
     * Replaced rather than cleared on each preview load; the adapter reads this field each time it
     * is asked, so it always sees the newest list.
     */
    private List<ShoppingCartCheckout> lines = new ArrayList<>();
    private RecyclerView.Adapter<SolveStockItemViewHolder> adapter;

    public void setOnStockProblemsSolvedListener(OnStockProblemsSolvedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).inject(this);

        // The dialog's whole content is this RecyclerView, built in code without a layout file.
        RecyclerView recycler = new RecyclerView(getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<SolveStockItemViewHolder>() {
            @Override
            public SolveStockItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SolveStockItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_solve_stock_item, parent, false));
            }

            @Override
            public void onBindViewHolder(SolveStockItemViewHolder holder, int position) {
                // Each holder gets this fragment as its selection listener, so its actions arrive
                // in onRemove and onSolve.
                holder.render(lines.get(position), getImageForProductID, SolveStockDialogFragment.this);
            }

            @Override
            public int getItemCount() {
                return lines.size();
            }
        };
        recycler.setAdapter(adapter);
        // The adapter is assigned before the load starts, so onPreviewOrderLoaded always finds it.
        getShoppingCartItems.execute(this);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.solve_stock)
                .setView(recycler)
                .setPositiveButton(R.string.cart_close, (dialog, which) -> solved())
                .create();
    }

    @Override
    public void onShoppingCartItemsLoaded(List<ShoppingCartItem> itemList) {
        // Cleared first so articles no longer in the cart lose their mapping; if two items share
        // an article ID, the last one wins.
        itemIDs.clear();
        for (ShoppingCartItem item : itemList) {
            itemIDs.put(item.getArticleID(), item.getID());
        }
        // The preview is requested only after the IDs are known, so every line shown can be mapped
        // back to its cart item.
        getPreviewOrder.execute(this);
    }

    @Override
    public void onErrorLoadingShoppingCartItems() {
    }

    @Override
    public void onPreviewOrderLoaded(List<ShoppingCartCheckout> checkoutList, DiscountCodeInfo discountCodeInfo) {
        lines = new ArrayList<>();
        for (ShoppingCartCheckout line : checkoutList) {
            if (line.lacksStock()) lines.add(line);
        }
        adapter.notifyDataSetChanged();
        // The automatic close runs only while a dialog exists; it dismisses and then notifies the
        // listener.
        if (lines.isEmpty() && getDialog() != null) {
            dismiss();
            solved();
        }
    }

    @Override
    public void onErrorLoadingPreview() {
    }

    @Override
    public void onRemove(ShoppingCartCheckout item) {
        // The completion callback restarts the chain, so the removed line disappears once the data
        // has been reloaded.
        removeProduct.execute(itemIDs.get(item.getArticleID()), () -> getShoppingCartItems.execute(this));
    }

    /**
     * Lowers the line to the stock; without any stock the line goes.
     */
    @Override
    public void onSolve(ShoppingCartCheckout item) {
        // For example, stock 3 on a line that asks for 5 sets the quantity to 3; stock 0 or -1
        // removes the line instead.
        if (item.getStock() <= 0) {
            onRemove(item);
        } else {
            changeProductQuantity.execute(itemIDs.get(item.getArticleID()), item.getStock(), () -> getShoppingCartItems.execute(this));
        }
    }

    /**
     * Reached from both the close button and the automatic close; with no listener set, nothing
     * happens.
     */
    private void solved() {
        if (listener != null) listener.onStockSolved();
    }
}

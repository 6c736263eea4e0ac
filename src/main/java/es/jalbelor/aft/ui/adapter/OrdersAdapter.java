/*
 * Shows each order as an OrderSummaryView built in code and rendered with the product-image
 * lookup. A tap on the card reports the order's list position. The sticky-label and document
 * buttons report the order object itself. setOrders copies the given list and redraws all cards.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.domain.orders.logic.interfaces.Order;
import es.jalbelor.aft.domain.orders.model.OrderInfo;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.ui.view.OrderSummaryView;

import java.util.ArrayList;
import java.util.List;

/**
 * The order cards of the tracking list; each card's buttons report its order.
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {

    /**
     * Callbacks for the three actions a card offers. Only the card tap passes a position; the
     * buttons pass the order.
     */
    public interface OnOrderActionListener {
        /**
         * The position is the order's place in the list loaded, the one GetOrderByID takes.
         */
        void onOrderSelected(int position);
        /**
         * Called with the order whose sticky-labels button was pressed.
         */
        void onStickyLabelsSelected(OrderInfo order);
        /**
         * Called with the order whose document button was pressed.
         */
        void onDocumentSelected(OrderInfo order);
    }

    /**
     * The adapter owns this list, and setOrders copies into it.
     */
    protected final List<Order> orders = new ArrayList<>();
    protected final GetImageForProductID getImageForProductID;
    protected final OnOrderActionListener listener;

    public OrdersAdapter(GetImageForProductID getImageForProductID, OnOrderActionListener listener) {
        this.getImageForProductID = getImageForProductID;
        this.listener = listener;
    }

    public void setOrders(List<Order> orders) {
        this.orders.clear();
        // orders must be non-null, since addAll throws on null.
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderSummaryView view = new OrderSummaryView(parent.getContext());
        // A view built in code has no layout params. These make each card fill the list's width
        // and wrap its height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The list holds the Order interface, but each element is cast to OrderInfo here. Every
        // order given to setOrders must therefore be an OrderInfo.
        OrderInfo order = (OrderInfo) orders.get(position);
        OrderSummaryView view = (OrderSummaryView) holder.itemView;

        view.render(order, getImageForProductID);
        // The position is read when the click happens, so it reflects the card's place at that
        // moment rather than at bind time.
        view.setOnClickListener(v -> listener.onOrderSelected(holder.getAdapterPosition()));
        // The buttons capture the order bound now. The card tap, by contrast, reads its position
        // when clicked.
        view.setStickyButtonOnClickListener(v -> listener.onStickyLabelsSelected(order));
        view.setDocumentButtonOnClickListener(v -> listener.onDocumentSelected(order));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Adds nothing to the base holder; binding reaches the card through itemView.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public OrderViewHolder(OrderSummaryView itemView) {
            super(itemView);
        }
    }
}

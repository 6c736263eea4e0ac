/*
 * Shows the customer's orders in a list backed by TrackingOrdersPresenter, with this fragment
 * acting as its view. After the adapter is set up, presenter.initialize receives this view, and
 * results come back through showOrders and showErrorLoadingOrders. The filter buttons ask the
 * presenter for another list. Card actions from OrdersAdapter either open the detail screen or go
 * back to the presenter for labels or a document.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.orders.logic.interfaces.Order;
import es.jalbelor.aft.domain.orders.model.OrderInfo;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.ui.activity.OrderDetailActivity;
import es.jalbelor.aft.ui.adapter.OrdersAdapter;
import es.jalbelor.aft.ui.presenter.TrackingOrdersPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * The customer's orders as cards, filtered by all, charges or billing adjustments. A card opens
 * the order, its sticky labels or its document.
 */
public class TrackingOrdersFragment extends DocumentsFragment implements TrackingOrdersPresenter.TrackingOrdersView,
        OrdersAdapter.OnOrderActionListener {

    @BindView(R.id.orders_recycler) RecyclerView recyclerView = null;
    @BindView(R.id.orders_empty_text) TextView emptyText = null;

    @Inject TrackingOrdersPresenter presenter = null;
    @Inject GetImageForProductID getImageForProductID = null;

    private OrdersAdapter adapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_tracking_orders;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter receives getImageForProductID and this fragment as its
        // OnOrderActionListener.
        adapter = new OrdersAdapter(getImageForProductID, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);

        // Called last, so the adapter exists by the time showOrders is first called.
        presenter.initialize(this);
    }

    @OnClick({R.id.filter_all, R.id.filter_charge, R.id.filter_adjustment})
    void onFilterSelected(View filter) {
        // Any id other than the charge and adjustment filters, filter_all included, loads every
        // order.
        if (filter.getId() == R.id.filter_charge) {
            presenter.loadChargeOrders();
        } else if (filter.getId() == R.id.filter_adjustment) {
            presenter.loadBillingAdjustmentOrders();
        } else {
            presenter.loadAllOrders();
        }
    }

    @Override
    public void showOrders(List<Order> list) {
        // An empty list still reaches the adapter, which clears the old cards, and the empty text
        // becomes visible.
        adapter.setOrders(list);
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorLoadingOrders() {
        // Failures surface through the inherited showSnackbar; the cards already shown are left as
        // they are.
        showSnackbar(R.string.error_loading_orders);
    }

    @Override
    public void onOrderSelected(int position) {
        // The detail screen is launched with the card's position, not with an order object.
        startActivity(OrderDetailActivity.getLaunchIntent(getActivity(), position));
    }

    /**
     * The labels are asked for the order's delivery ticket, for the customer's company; 0 leaves
     * the carrier service to the server.
     */
    @Override
    public void onStickyLabelsSelected(OrderInfo order) {
        presenter.viewStickyLabels(order.getIdentifier(), order.getTicket(), true, order.getCustomerID(), 0);
    }

    @Override
    public void onDocumentSelected(OrderInfo order) {
        // The document is requested by delivery note and table rather than by identifier.
        presenter.viewOrderDocument(order.getDeliveryNote(), order.getTable());
    }
}

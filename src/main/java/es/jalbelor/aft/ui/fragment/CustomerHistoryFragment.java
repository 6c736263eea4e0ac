/*
 * Shows the customer's history in a RecyclerView through a TextRowsAdapter, whose two lambdas
 * format each row and choose the document requested when a row is tapped. The presenter is started
 * with this view and reports back through showCustomerHistory or the error method.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.orders.model.OrderHistory;
import es.jalbelor.aft.ui.adapter.TextRowsAdapter;
import es.jalbelor.aft.ui.presenter.CustomerHistoryPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * The customer's invoices and delivery notes. A row opens its invoice, or its delivery note when
 * it has not been invoiced.
 */
public class CustomerHistoryFragment extends DocumentsFragment implements CustomerHistoryPresenter.CustomerHistoryView {

    @BindView(R.id.list_recycler) RecyclerView recyclerView = null;

    @Inject CustomerHistoryPresenter presenter = null;

    private TextRowsAdapter<OrderHistory> adapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An invoice document of 0 means not invoiced, so the tap falls back to the ticket
        // document. For example, invoice 0 and ticket 57 request document 57.
        adapter = new TextRowsAdapter<>(
                history -> getString(R.string.customer_history_row, history.getDate(), getString(history.getType()),
                        history.getInvoiceNumber(), history.getTicketNumber(), history.getCost()),
                history -> presenter.getDocument(history.getInvoiceDocto() != 0 ? history.getInvoiceDocto() : history.getTicketDocto()));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);

        // The presenter starts last, so the adapter already exists when results call
        // showCustomerHistory.
        presenter.initialize(this);
    }

    @Override
    public void showCustomerHistory(List<OrderHistory> history) {
        adapter.setItems(history);
    }

    @Override
    public void showErrorLoadingCustomerHistory() {
        showSnackbar(R.string.error_loading_history);
    }
}

/*
 * Loads the pending invoices through GetPendingInvoices once the views exist. Each is listed with
 * its number, due date, total, paid and pending amounts, and the pending amounts are summed into
 * the total line. Tapping a row starts GetDocument for that invoice's document. The answer goes to
 * showDocument or to the document error from DocumentsFragment. Both requests show the loading
 * view until their callback runs.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingInvoices;
import es.jalbelor.aft.domain.orders.model.OrderDocument;
import es.jalbelor.aft.domain.orders.model.PendingInvoice;
import es.jalbelor.aft.ui.adapter.TextRowsAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The customer's invoices not yet paid in full, with the amounts paid and pending and the total
 * pending. A row opens the invoice.
 */
public class PendingInvoicesFragment extends DocumentsFragment implements GetPendingInvoices.Callback, GetDocument.Callback {

    @BindView(R.id.list_recycler) RecyclerView recyclerView = null;
    @BindView(R.id.list_total_text) TextView totalText = null;

    @Inject GetPendingInvoices getPendingInvoices = null;
    @Inject GetDocument getDocument = null;

    private TextRowsAdapter<PendingInvoice> adapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new TextRowsAdapter<>(
                invoice -> getString(R.string.pending_invoice_row, invoice.getInvoiceNumber(), invoice.getFormatterDueDate(),
                        invoice.getTotal(), invoice.getPaid(), invoice.getPending()),
                invoice -> {
                    // A row tap asks for that invoice's document and keeps the loading view up
                    // until onDocumentLoaded or onErrorLoadingDocument.
                    showLoading();
                    getDocument.execute(invoice.getInvoiceDocument(), this);
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);

        showLoading();
        getPendingInvoices.execute(this);
    }

    @Override
    public void onInvoicesLoaded(List<PendingInvoice> invoices) {
        // Ignored once the fragment is no longer added, since getString and the views need it
        // attached.
        if (!isAdded()) return;
        hideLoading();
        adapter.setItems(invoices);

        double total = 0;
        // Only the pending part counts toward the total. An invoice of 100 with 40 paid and 60
        // pending, plus another with 50 pending, gives 110. A null list gives 0.
        if (invoices != null) for (PendingInvoice invoice : invoices) total += invoice.getPending();
        totalText.setText(getString(R.string.pending_total, total));
        totalText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorLoadingInvoices() {
        if (!isAdded()) return;
        hideLoading();
        showSnackbar(R.string.error_loading_billing);
    }

    @Override
    public void onDocumentLoaded(OrderDocument document) {
        // A null document passes a null URL to showDocument, leaving that case to
        // DocumentsFragment.
        hideLoading();
        showDocument(document == null ? null : document.getURL());
    }

    @Override
    public void onErrorLoadingDocument() {
        hideLoading();
        showErrorGettingDocument();
    }
}

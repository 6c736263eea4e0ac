/*
 * Looks up an order by the position in its arguments and shows its header and the lines it already
 * holds. It then asks GetOrderLines for the current lines of its delivery note and redraws them
 * when they arrive. The document, Excel and CSV buttons start GetDocument or GetExcel for the same
 * delivery note. Both answer either by passing a URL to showDocument from DocumentsFragment or by
 * showing its error. Every step uses the loaded order, and when the lookup fails it stays null and
 * the buttons do nothing.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetExcel;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrderByID;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrderLines;
import es.jalbelor.aft.domain.orders.model.OrderDocument;
import es.jalbelor.aft.domain.orders.model.OrderInfo;
import es.jalbelor.aft.domain.orders.model.OrderLine;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.ui.view.OrderLineView;

import java.util.List;

import javax.inject.Inject;

/**
 * One order with all its lines, refreshed from the server, and its document, Excel and CSV
 * exports.
 */
public class OrderDetailFragment extends DocumentsFragment implements GetOrderLines.Callback, GetDocument.Callback, GetExcel.Callback {

    /**
     * Bundle key of the position that newInstance stores and onViewCreated passes to GetOrderByID.
     */
    private static final String ARG_POSITION = "position";

    /**
     * The reference kind GetExcel takes for a delivery note.
     */
    private static final int EXPORT_BY_DELIVERY_NOTE = 1;

    @BindView(R.id.order_detail_header) TextView headerText = null;
    @BindView(R.id.order_detail_lines) LinearLayout linesContainer = null;

    @Inject GetOrderByID getOrderByID = null;
    @Inject GetOrderLines getOrderLines = null;
    @Inject GetDocument getDocument = null;
    @Inject GetExcel getExcel = null;
    @Inject GetImageForProductID getImageForProductID = null;

    /**
     * Null until onViewCreated finds the order, and it stays null when the lookup fails.
     */
    private OrderInfo order;

    public static OrderDetailFragment newInstance(int position) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The result is cast to OrderInfo, so the lookup must return that type or null. A null
        // result only shows the error and skips the header and the line request.
        order = (OrderInfo) getOrderByID.execute(getArguments().getInt(ARG_POSITION));
        if (order == null) {
            showSnackbar(R.string.error_loading_orders);
            return;
        }

        headerText.setText(getString(R.string.order_detail_header, order.getOrder(), order.getTicket(), order.getDate(), order.getCost()));
        // The lines stored on the order show at once, so the screen has content while the fresh
        // lines load.
        showLines(order.getLines());

        showLoading();
        getOrderLines.execute(order.getDeliveryNote(), this);
    }

    private void showLines(List<OrderLine> lines) {
        // Removes earlier rows first, so a second call replaces the lines instead of appending to
        // them. Null lines leave the container empty.
        linesContainer.removeAllViews();
        if (lines == null) return;

        for (OrderLine line : lines) {
            OrderLineView lineView = new OrderLineView(getContext());
            linesContainer.addView(lineView);
            // render receives the image use case so each line can look up its product's image.
            lineView.render(line, getImageForProductID);
        }
    }

    /**
     * GetOrderLines reports on its own thread, so the result is handed to the main thread.
     */
    @Override
    public void onOrderLinesLoaded(List<OrderLine> lines) {
        // The check runs inside the posted task because the fragment may have left its activity
        // between the callback and the moment the task runs.
        view.post(() -> {
            if (!isAdded()) return;
            hideLoading();
            showLines(lines);
        });
    }

    @Override
    public void onErrorLoadingOrderLines() {
        view.post(() -> {
            if (!isAdded()) return;
            hideLoading();
            showSnackbar(R.string.error_loading_orders);
        });
    }

    @OnClick(R.id.order_document_button)
    void onDocumentClicked() {
        if (order == null) return;
        showLoading();
        getDocument.execute(order.getDeliveryNote(), order.getTable(), this);
    }

    @OnClick({R.id.order_excel_button, R.id.order_csv_button})
    void onExportClicked(View button) {
        if (order == null) return;
        showLoading();
        // The button pressed chooses the format: the CSV button passes true and the Excel button
        // passes false.
        getExcel.execute(EXPORT_BY_DELIVERY_NOTE, order.getDeliveryNote(), button.getId() == R.id.order_csv_button, this);
    }

    @Override
    public void onDocumentLoaded(OrderDocument document) {
        hideLoading();
        // A null document passes a null URL to showDocument, leaving that case to
        // DocumentsFragment.
        showDocument(document == null ? null : document.getURL());
    }

    @Override
    public void onErrorLoadingDocument() {
        hideLoading();
        showErrorGettingDocument();
    }

    @Override
    public void onExcelLoaded(String url) {
        hideLoading();
        showDocument(url);
    }

    @Override
    public void onErrorLoadingExcel() {
        hideLoading();
        showErrorGettingDocument();
    }
}

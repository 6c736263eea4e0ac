/*
 * Drives an order-tracking screen. It loads order lists, optionally narrowed to one order type,
 * and fetches document links for labels, order documents and spreadsheet exports. initialize must
 * be called first with a non-null view, since the requests and callbacks use it, and it
 * immediately loads orders. Each request shows the loading indicator and hands this presenter to
 * the use case as its callback. The matching callback hides the indicator and shows either the
 * result or an error. Every successful document fetch ends as a URL passed to showDocument,
 * whatever kind of document was asked for.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetExcel;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrders;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetStickyLabelsDocument;
import es.jalbelor.aft.domain.orders.logic.interfaces.Order;
import es.jalbelor.aft.domain.orders.model.OrderDocument;
import es.jalbelor.aft.domain.orders.model.StickyLabelsDocument;

import java.util.List;

import javax.inject.Inject;

public class TrackingOrdersPresenter implements GetOrders.Callback, GetStickyLabelsDocument.Callback, GetDocument.Callback, GetExcel.Callback {

    /**
     * Null until initialize assigns it.
     */
    protected TrackingOrdersView view = null;

    protected GetOrders getOrders;
    protected GetStickyLabelsDocument getStickyLabelsDocument;
    protected GetDocument getDocument;
    protected GetExcel getExcel;

    @Inject
    public TrackingOrdersPresenter(GetOrders getOrders, GetStickyLabelsDocument getStickyLabelsDocument, GetDocument getDocument, GetExcel getExcel){
        this.getOrders = getOrders;
        this.getStickyLabelsDocument = getStickyLabelsDocument;
        this.getDocument = getDocument;
        this.getExcel = getExcel;
    }

    public void initialize(TrackingOrdersView view) {
        if (view == null)
            throw new IllegalArgumentException("TrackingOrdersPresenter view must not be null");

        this.view = view;
        // Makes the same request as loadAllOrders, with a null type.
        loadOrders(null);
    }

    public void viewStickyLabels(int orderId, String trackingId, boolean isCreateStickyLabel, int companyId, int serviceId){
        view.showLoading();
        // All five arguments pass through unchanged; the result returns through
        // onDocumentLoaded(StickyLabelsDocument).
        getStickyLabelsDocument.execute(orderId, trackingId, isCreateStickyLabel, companyId, serviceId, this);
    }

    public void viewOrderDocument(String documentId, String documentType){
        view.showLoading();
        getDocument.execute(documentId, documentType, this);
    }
    public void viewOrderExcel(int type, String reference){
        view.showLoading();
        // The third argument is false here and true in viewOrderCSV, and that flag is the only
        // difference between the two requests.
        getExcel.execute(type, reference,false, this);
    }
    public void viewOrderCSV(int type, String reference){
        view.showLoading();
        getExcel.execute(type, reference,true, this);
    }

    public void loadAllOrders(){
        loadOrders(null);
    }

    public void loadChargeOrders(){
        loadOrders(GetOrders.Type.CHARGE);
    }

    public void loadBillingAdjustmentOrders(){
        loadOrders(GetOrders.Type.BILLING_ADJUSTMENT);
    }

    /**
     * Shared by the public load methods; orderType may be null, as passed by initialize and
     * loadAllOrders.
     */
    protected void loadOrders(GetOrders.Type orderType){
        view.showLoading();
        getOrders.execute(orderType, this);
    }

    @Override
    public void onErrorLoadingOrders() {
        view.hideLoading();
        view.showErrorLoadingOrders();
    }

    @Override
    public void onOrdersLoaded(List<Order> orderList) {
        view.hideLoading();
        view.showOrders(orderList);
    }

    @Override
    public void onDocumentLoaded(StickyLabelsDocument stickyLabelsDocument) {
        view.hideLoading();
        // Java picks this overload or the OrderDocument one by the callback argument's type, and
        // both show only the URL.
        view.showDocument(stickyLabelsDocument.getURL());
    }

    @Override
    public void onErrorLoadingDocument() {
        view.hideLoading();
        view.showErrorGettingDocument();
    }

    @Override
    public void onDocumentLoaded(OrderDocument orderDocument) {
        view.hideLoading();
        view.showDocument(orderDocument.getURL());
    }

    @Override
    public void onExcelLoaded(String url) {
        view.hideLoading();
        view.showDocument(url);
    }

    @Override
    public void onErrorLoadingExcel() {
        // Spreadsheet failures reuse the document error, so the view cannot tell which kind of
        // fetch failed.
        view.hideLoading();
        view.showErrorGettingDocument();
    }

    /**
     * Errors from sticky labels, order documents and spreadsheets all arrive as
     * showErrorGettingDocument.
     */
    public interface TrackingOrdersView{

        void showLoading();
        void hideLoading();

        void showOrders(List<Order> list);
        void showErrorLoadingOrders();
        void showDocument(String path);
        void showErrorGettingDocument();
    }
}

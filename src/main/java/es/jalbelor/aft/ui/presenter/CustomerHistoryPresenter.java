/*
 * Drives the order history screen. initialize stores the view and immediately requests the
 * history, and getDocument fetches a single order document and passes its URL to the view. Each
 * request shows the loading indicator first, and every success or error callback hides it, so both
 * flows share one indicator. Results and failures come back through the GetCustomerHistory and
 * GetDocument callbacks this class implements.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.orders.logic.interfaces.GetCustomerHistory;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument;
import es.jalbelor.aft.domain.orders.model.OrderDocument;
import es.jalbelor.aft.domain.orders.model.OrderHistory;

import java.util.List;

import javax.inject.Inject;

public class CustomerHistoryPresenter implements GetCustomerHistory.Callback, GetDocument.Callback {

    protected GetCustomerHistory getCustomerHistory;
    protected GetDocument getDocument;

    protected CustomerHistoryView view = null;

    @Inject
    public CustomerHistoryPresenter(GetCustomerHistory getCustomerHistory, GetDocument getDocument) {
        this.getCustomerHistory = getCustomerHistory;
        this.getDocument = getDocument;
    }

    public void initialize(CustomerHistoryView view) {
        // Rejects null because loadCustomerHistory, which runs next, dereferences the view.
        if (view == null) throw new IllegalArgumentException("CustomerHistoryPresenter view must not be null");
        this.view = view;

        loadCustomerHistory();
    }

    protected void loadCustomerHistory() {
        view.showLoading();
        getCustomerHistory.execute(this);
    }

    @Override
    public void onCustomerHistoryLoaded(List<OrderHistory> history) {
        view.hideLoading();
        view.showCustomerHistory(history);
    }

    @Override
    public void onErrorLoadingCustomerHistory() {
        view.hideLoading();
        view.showErrorLoadingCustomerHistory();
    }

    /**
     * Only usable after initialize; the id is passed unchanged to GetDocument, and the result
     * arrives in onDocumentLoaded or onErrorLoadingDocument.
     */
    public void getDocument(int documentId) {
        view.showLoading();
        getDocument.execute(documentId, this);
    }

    @Override
    public void onDocumentLoaded(OrderDocument document) {
        view.hideLoading();
        // The view receives only the document's URL, not the document itself.
        view.showDocument(document.getURL());
    }

    @Override
    public void onErrorLoadingDocument() {
        view.hideLoading();
        view.showErrorGettingDocument();
    }

    public interface CustomerHistoryView {
        void showLoading();
        void hideLoading();
        void showCustomerHistory(List<OrderHistory> history);
        void showErrorLoadingCustomerHistory();
        void showDocument(String documentUrl);
        void showErrorGettingDocument();
    }
}

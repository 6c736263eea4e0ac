/*
 * Declares a callback-based fetch of one order document, identified either by a numeric ID or by
 * series and number.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import es.jalbelor.aft.domain.orders.model.OrderDocument;

public interface GetDocument {

    interface Callback {

        void onDocumentLoaded(OrderDocument _document);
        void onErrorLoadingDocument();
    }

    void execute(int _docID, Callback _callback);
    void execute(String _series, String _number, Callback _callback);
}

/*
 * Declares a callback-based fetch of a StickyLabelsDocument for a customer from a start date, with
 * colour separation and X/Y dot offsets.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import es.jalbelor.aft.domain.orders.model.StickyLabelsDocument;

public interface GetStickyLabelsDocument {

    interface Callback {

        void onDocumentLoaded(StickyLabelsDocument _document);
        void onErrorLoadingDocument();
    }

    void execute(int _customerID, String _fromDate, boolean _colorSeparated, int _dotsCorrectionX, int _dotsCorrectionY, Callback _callback);
}

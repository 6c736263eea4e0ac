/*
 * Declares a fetch of one year's invoices as a GeneratedDocument; its Callback has no error
 * method.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import es.jalbelor.aft.domain.products.model.GeneratedDocument;

public interface GetInvoicesOfYear {

    interface Callback {

        void onInvoicesDownloaded(GeneratedDocument _document);
    }

    void execute(Integer _year, Callback _callback);
}

/*
 * Declares a parameterless, callback-based load of PendingInvoice entries; failure is reported
 * through its own callback method.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import es.jalbelor.aft.domain.orders.model.PendingInvoice;

import java.util.List;

public interface GetPendingInvoices {

    interface Callback {

        void onInvoicesLoaded(List<PendingInvoice> _invoices);
        void onErrorLoadingInvoices();
    }

    void execute(Callback _callback);
}

/*
 * Declares a callback-based lookup of order history entries, with an optional date range; results
 * or failure come back through Callback.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import es.jalbelor.aft.domain.orders.model.OrderHistory;

import java.util.List;

public interface GetCustomerHistory {

    interface Callback {

        public void onCustomerHistoryLoaded(List<OrderHistory> _orders);
        public void onErrorLoadingCustomerHistory();
    }

    public void execute(Callback _callback);
    public void execute(Callback _callback, String _initDate, String _endDate);
}

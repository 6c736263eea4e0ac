/*
 * Declares a callback-based load of OrderLine entries for an order given as a string, reporting
 * success or failure.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import es.jalbelor.aft.domain.orders.model.OrderLine;

import java.util.List;

public interface GetOrderLines {

    interface Callback {

        public void onOrderLinesLoaded(List<OrderLine> _orderLines);
        public void onErrorLoadingOrderLines();
    }

    void execute(String _order, Callback _orderLinesCallback);
}

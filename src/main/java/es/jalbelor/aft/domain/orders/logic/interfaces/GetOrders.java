/*
 * Declares a callback-based load of Order items filtered by Type, which is either CHARGE or
 * BILLING_ADJUSTMENT.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import java.util.List;

public interface GetOrders {

    public enum Type {

        CHARGE,
        BILLING_ADJUSTMENT
    }

    interface Callback {

        void onOrdersLoaded(List<Order> _orders);
        void onErrorLoadingOrders();
    }

    void execute(Type _type, Callback _callback);
}

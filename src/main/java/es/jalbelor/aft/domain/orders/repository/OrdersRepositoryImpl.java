/*
 * Keeps an order list given through setOrders and looks orders up by index; until a list is set
 * getOrder returns null, and afterwards List.get applies, throwing for an out-of-range position.
 */
package es.jalbelor.aft.domain.orders.repository;

import es.jalbelor.aft.domain.orders.logic.interfaces.Order;

import java.util.List;

import javax.inject.Inject;

public class OrdersRepositoryImpl implements OrdersRepository {

    protected List<Order> orders = null;

    @Inject public OrdersRepositoryImpl() {}

    @Override
    public Order getOrder(int position) {
        return orders == null ? null : orders.get(position);
    }

    @Override
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

}

package es.jalbelor.aft.domain.orders.repository;

import es.jalbelor.aft.domain.orders.logic.interfaces.Order;

import java.util.List;

/**
 * Keeps the last order list loaded, so that an order can be found again by its position.
 */
public interface OrdersRepository {

    Order getOrder(int position);

    void setOrders(List<Order> orders);
}

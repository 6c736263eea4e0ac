/*
 * Declares a synchronous lookup that returns an Order for an integer ID.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

public interface GetOrderByID {

    Order execute(int _orderID);
}

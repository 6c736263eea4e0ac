/*
 * Empty marker type returned by GetOrders and GetOrderByID; OrderInfo implements it.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

public interface Order {

}

/*
 * Empty interface that declares no methods or constants.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

public interface TPGetOrderDetailByID {

}

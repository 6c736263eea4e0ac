package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrderByID;
import es.jalbelor.aft.domain.orders.logic.interfaces.Order;
import es.jalbelor.aft.domain.orders.repository.OrdersRepository;

import javax.inject.Inject;

/**
 * Finds an order of the last list loaded by its position in that list; null when none was loaded.
 */
public class GetOrderByIDInteractor implements GetOrderByID {

    protected OrdersRepository repository;

    @Inject
    public GetOrderByIDInteractor(OrdersRepository repository) {
        this.repository = repository;
    }

    @Override
    public Order execute(int position) {
        return repository.getOrder(position);
    }
}

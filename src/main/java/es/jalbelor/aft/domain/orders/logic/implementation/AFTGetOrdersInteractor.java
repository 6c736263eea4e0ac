/*
 * Injectable concrete GetOrdersInteractor: its @Inject constructor lets Dagger build it and passes
 * the five dependencies straight to the superclass, adding no behaviour of its own.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.orders.repository.OrdersRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import javax.inject.Inject;

public class AFTGetOrdersInteractor extends GetOrdersInteractor {

    @Inject
    public AFTGetOrdersInteractor(Authorizer authorizer, OrdersService service, OrdersRepository repository, Executor executor, UIThread uiThread) {
        super(authorizer, service, repository, executor, uiThread);
    }

}

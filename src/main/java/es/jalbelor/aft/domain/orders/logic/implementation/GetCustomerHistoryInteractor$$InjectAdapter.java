/*
 * Dagger binding for GetCustomerHistoryInteractor. attach resolves bindings for the four
 * constructor arguments and a members binding for RetryableInteractor, and getDependencies reports
 * them to the object graph. get constructs the interactor and then runs members injection. attach
 * must run before get or injectMembers, since the binding fields start out null.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import dagger.internal.Binding;
import dagger.internal.Linker;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import java.util.Set;

/**
 * Static injection adapter for {@link es.jalbelor.aft.domain.orders.logic.implementation.GetCustomerHistoryInteractor}.
 */
public final class GetCustomerHistoryInteractor$$InjectAdapter extends Binding<GetCustomerHistoryInteractor> {

    private Binding<Authorizer> authorizer;
    private Binding<OrdersService> service;
    private Binding<Executor> executor;
    private Binding<UIThread> uiThread;
    /**
     * Members binding for the RetryableInteractor superclass; the members/ key means it injects
     * fields of an existing object instead of constructing one.
     */
    private Binding<RetryableInteractor> supertype;

    /**
     * Creates a new binding to {@code es.jalbelor.aft.domain.orders.logic.implementation.GetCustomerHistoryInteractor},
     * injecting its members.
     */
    public GetCustomerHistoryInteractor$$InjectAdapter() {
        // false marks the binding as not singleton, so each get returns a new interactor with its
        // own request fields.
        super("es.jalbelor.aft.domain.orders.logic.implementation.GetCustomerHistoryInteractor", "members/es.jalbelor.aft.domain.orders.logic.implementation.GetCustomerHistoryInteractor", false, GetCustomerHistoryInteractor.class);
    }

    @Override
    public void attach(Linker linker) {
        authorizer = (Binding<Authorizer>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.Authorizer", GetCustomerHistoryInteractor.class, getClass().getClassLoader());
        service = (Binding<OrdersService>) linker.requestBinding("es.jalbelor.aft.network.OrdersService", GetCustomerHistoryInteractor.class, getClass().getClassLoader());
        executor = (Binding<Executor>) linker.requestBinding("es.jalbelor.aft.executor.interfaces.Executor", GetCustomerHistoryInteractor.class, getClass().getClassLoader());
        uiThread = (Binding<UIThread>) linker.requestBinding("es.jalbelor.aft.executor.interfaces.UIThread", GetCustomerHistoryInteractor.class, getClass().getClassLoader());
        supertype = (Binding<RetryableInteractor>) linker.requestBinding("members/es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor", GetCustomerHistoryInteractor.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The constructor arguments are provision dependencies; the superclass binding is listed
        // separately because it only fills fields.
        getBindings.add(authorizer);
        getBindings.add(service);
        getBindings.add(executor);
        getBindings.add(uiThread);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GetCustomerHistoryInteractor get() {
        // Argument order must match the constructor: authorizer, service, executor, uiThread.
        GetCustomerHistoryInteractor result = new GetCustomerHistoryInteractor(authorizer.get(), service.get(), executor.get(), uiThread.get());
        // Runs after construction so inherited injectable fields are set before the caller
        // receives the instance.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GetCustomerHistoryInteractor object) {
        // All members injection comes from the superclass binding; this class's own dependencies
        // arrive through the constructor.
        supertype.injectMembers(object);
    }

}

/*
 * Dagger binding for AFTGetOrdersInteractor. attach resolves bindings for the five constructor
 * arguments and a members binding for GetOrdersInteractor, getDependencies reports them to the
 * object graph, and get builds the interactor and then injects inherited members. attach must run
 * before get or injectMembers, since every binding field starts out null.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import dagger.internal.Binding;
import dagger.internal.Linker;

import es.jalbelor.aft.domain.orders.repository.OrdersRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import java.util.Set;

/**
 * Static injection adapter for {@link es.jalbelor.aft.domain.orders.logic.implementation.AFTGetOrdersInteractor}.
 */
public final class AFTGetOrdersInteractor$$InjectAdapter extends Binding<AFTGetOrdersInteractor> {

    /**
     * Each of these five supplies one constructor argument, resolved in attach.
     */
    private Binding<Authorizer> authorizer;
    private Binding<OrdersService> service;
    private Binding<OrdersRepository> repository;
    private Binding<Executor> executor;
    private Binding<UIThread> uiThread;
    /**
     * Members binding for the GetOrdersInteractor superclass, used to fill inherited injectable
     * members on an already built object.
     */
    private Binding<GetOrdersInteractor> supertype;

    /**
     * Creates a new binding to {@code es.jalbelor.aft.domain.orders.logic.implementation.AFTGetOrdersInteractor},
     * injecting its members.
     */
    public AFTGetOrdersInteractor$$InjectAdapter() {
        // false marks the binding as not singleton, so each get builds a new interactor.
        super("es.jalbelor.aft.domain.orders.logic.implementation.AFTGetOrdersInteractor", "members/es.jalbelor.aft.domain.orders.logic.implementation.AFTGetOrdersInteractor", false, AFTGetOrdersInteractor.class);
    }

    @Override
    public void attach(Linker linker) {
        authorizer = (Binding<Authorizer>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.Authorizer", AFTGetOrdersInteractor.class, getClass().getClassLoader());
        service = (Binding<OrdersService>) linker.requestBinding("es.jalbelor.aft.network.OrdersService", AFTGetOrdersInteractor.class, getClass().getClassLoader());
        repository = (Binding<OrdersRepository>) linker.requestBinding("es.jalbelor.aft.domain.orders.repository.OrdersRepository", AFTGetOrdersInteractor.class, getClass().getClassLoader());
        executor = (Binding<Executor>) linker.requestBinding("es.jalbelor.aft.executor.interfaces.Executor", AFTGetOrdersInteractor.class, getClass().getClassLoader());
        uiThread = (Binding<UIThread>) linker.requestBinding("es.jalbelor.aft.executor.interfaces.UIThread", AFTGetOrdersInteractor.class, getClass().getClassLoader());
        // The members/ prefix asks for members injection of the superclass rather than a way to
        // construct it.
        supertype = (Binding<GetOrdersInteractor>) linker.requestBinding("members/es.jalbelor.aft.domain.orders.logic.implementation.GetOrdersInteractor", AFTGetOrdersInteractor.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor arguments are provision dependencies; the superclass binding goes in
        // injectMembersBindings because it only fills fields of an existing object.
        getBindings.add(authorizer);
        getBindings.add(service);
        getBindings.add(repository);
        getBindings.add(executor);
        getBindings.add(uiThread);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AFTGetOrdersInteractor get() {
        // Arguments must follow the constructor order: authorizer, service, repository, executor,
        // uiThread.
        AFTGetOrdersInteractor result = new AFTGetOrdersInteractor(authorizer.get(), service.get(), repository.get(), executor.get(), uiThread.get());
        // Runs after construction so inherited injectable members are set before the instance is
        // returned.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AFTGetOrdersInteractor object) {
        // Delegates entirely to the superclass binding, since this class declares no injectable
        // fields of its own.
        supertype.injectMembers(object);
    }

}

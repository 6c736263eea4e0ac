/*
 * Dagger binding that creates a CustomerHistoryPresenter. attach resolves the bindings for
 * GetCustomerHistory and GetDocument through the linker. getDependencies reports both so the graph
 * can check them, and get builds a new presenter from the current instances of each. attach has to
 * run before get.
 */
package es.jalbelor.aft.ui.presenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import es.jalbelor.aft.domain.orders.logic.interfaces.GetCustomerHistory;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument;

import java.util.Set;

public final class CustomerHistoryPresenter$$InjectAdapter extends Binding<CustomerHistoryPresenter> {
    private Binding<GetCustomerHistory> getCustomerHistory;
    private Binding<GetDocument> getDocument;

    public CustomerHistoryPresenter$$InjectAdapter() {
        // The false flag means this binding is not marked as a singleton.
        super("es.jalbelor.aft.ui.presenter.CustomerHistoryPresenter", "members/es.jalbelor.aft.ui.presenter.CustomerHistoryPresenter", false, CustomerHistoryPresenter.class);
    }

    @Override
    public void attach(Linker linker) {
        getCustomerHistory = (Binding<GetCustomerHistory>) linker.requestBinding("es.jalbelor.aft.domain.orders.logic.interfaces.GetCustomerHistory", CustomerHistoryPresenter.class, getClass().getClassLoader());
        getDocument = (Binding<GetDocument>) linker.requestBinding("es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument", CustomerHistoryPresenter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(getCustomerHistory);
        getBindings.add(getDocument);
    }

    @Override
    public CustomerHistoryPresenter get() {
        // Argument order must match the constructor: the history use case first, the document use
        // case second.
        return new CustomerHistoryPresenter(getCustomerHistory.get(), getDocument.get());
    }
}

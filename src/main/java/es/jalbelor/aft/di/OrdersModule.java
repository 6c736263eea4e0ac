/*
 * Wires the order, billing and download screens in injects to their use cases. Two Retrofit
 * services, for orders and for reports, are created from AppModule's RestAdapter, a single
 * OrdersRepository is kept for the graph, and each use-case interface is bound to its
 * implementation class. The graph built from AppModule includes this module, so these bindings
 * serve any class the graph injects, not only those listed here.
 */
package es.jalbelor.aft.di;

import es.jalbelor.aft.domain.orders.logic.implementation.AFTGetOrdersInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetCustomerHistoryInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetDocumentInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetExcelInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetInvoicesOfYearInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetModel347Interactor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetOrderByIDInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetOrderLinesInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetPendingGirosInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetPendingInvoicesInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetStickyLabelsDocumentInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetCustomerHistory;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetExcel;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetInvoicesOfYear;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetModel347;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrderByID;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrderLines;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrders;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingGiros;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingInvoices;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetStickyLabelsDocument;
import es.jalbelor.aft.domain.orders.repository.OrdersRepository;
import es.jalbelor.aft.domain.orders.repository.OrdersRepositoryImpl;
import es.jalbelor.aft.domain.products.logic.implementation.GetReportsInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetReports;
import es.jalbelor.aft.network.OrdersService;
import es.jalbelor.aft.network.ReportsService;
import es.jalbelor.aft.ui.activity.BillingTabActivity;
import es.jalbelor.aft.ui.activity.DownloadsActivity;
import es.jalbelor.aft.ui.activity.Model347Activity;
import es.jalbelor.aft.ui.activity.OrderDetailActivity;
import es.jalbelor.aft.ui.activity.OrdersTabActivity;
import es.jalbelor.aft.ui.fragment.CustomerHistoryFragment;
import es.jalbelor.aft.ui.fragment.OrderDetailFragment;
import es.jalbelor.aft.ui.fragment.PendingGirosFragment;
import es.jalbelor.aft.ui.fragment.PendingInvoicesFragment;
import es.jalbelor.aft.ui.fragment.PurchasedProductsFragment;
import es.jalbelor.aft.ui.fragment.TrackingOrdersFragment;
import es.jalbelor.aft.ui.fragment.YearlyDocumentFragment;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

/**
 * Bindings of orders, customer history, purchase reports, bills and invoices.
 */
@Module(
        injects = {
                BillingTabActivity.class,
                DownloadsActivity.class,
                Model347Activity.class,
                OrdersTabActivity.class,
                OrderDetailActivity.class,
                TrackingOrdersFragment.class,
                OrderDetailFragment.class,
                CustomerHistoryFragment.class,
                PurchasedProductsFragment.class,
                PendingGirosFragment.class,
                PendingInvoicesFragment.class,
                YearlyDocumentFragment.class
        },
        complete = false,
        library = true
)
public class OrdersModule {

    @Provides
    OrdersService provideOrdersService(RestAdapter restAdapter) {
        // Created from the shared adapter on every injection, so it follows the endpoint AppModule
        // chose from the aft.api.url property or the resource.
        return restAdapter.create(OrdersService.class);
    }

    @Provides
    ReportsService provideReportsService(RestAdapter restAdapter) {
        // ReportsService shares the orders endpoint, because both come from the same singleton
        // RestAdapter.
        return restAdapter.create(ReportsService.class);
    }

    @Provides
    @Singleton
    OrdersRepository provideOrdersRepository(OrdersRepositoryImpl repository) {
        // @Singleton keeps one repository for the graph, so every order use case that depends on
        // it works against the same object.
        return repository;
    }

    @Provides
    GetOrders provideGetOrders(AFTGetOrdersInteractor interactor) {
        // GetOrders is served by AFTGetOrdersInteractor, the only use case here whose
        // implementation name does not match its interface; trace it through this binding rather
        // than by name.
        return interactor;
    }

    @Provides
    GetOrderByID provideGetOrderByID(GetOrderByIDInteractor interactor) {
        return interactor;
    }

    @Provides
    GetOrderLines provideGetOrderLines(GetOrderLinesInteractor interactor) {
        return interactor;
    }

    @Provides
    GetDocument provideGetDocument(GetDocumentInteractor interactor) {
        return interactor;
    }

    @Provides
    GetStickyLabelsDocument provideGetStickyLabelsDocument(GetStickyLabelsDocumentInteractor interactor) {
        return interactor;
    }

    @Provides
    GetExcel provideGetExcel(GetExcelInteractor interactor) {
        return interactor;
    }

    @Provides
    GetCustomerHistory provideGetCustomerHistory(GetCustomerHistoryInteractor interactor) {
        return interactor;
    }

    @Provides
    GetReports provideGetReports(GetReportsInteractor interactor) {
        // GetReports and its interactor live in the products package but are bound here; a second
        // binding of GetReports in another module of the graph would make Dagger 1 reject it as a
        // duplicate.
        return interactor;
    }

    @Provides
    GetModel347 provideGetModel347(GetModel347Interactor interactor) {
        // Every provider here except the two services simply returns its argument with no scope,
        // so each injection asks Dagger for a new interactor unless the implementation class
        // itself carries a scope.
        return interactor;
    }

    @Provides
    GetInvoicesOfYear provideGetInvoicesOfYear(GetInvoicesOfYearInteractor interactor) {
        return interactor;
    }

    @Provides
    GetPendingGiros provideGetPendingGiros(GetPendingGirosInteractor interactor) {
        // GetPendingGiros and GetPendingInvoices are separate bindings, so a screen that needs
        // both injects two separate objects.
        return interactor;
    }

    @Provides
    GetPendingInvoices provideGetPendingInvoices(GetPendingInvoicesInteractor interactor) {
        return interactor;
    }
}

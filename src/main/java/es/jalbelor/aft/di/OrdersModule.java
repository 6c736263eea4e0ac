package es.jalbelor.aft.di;

import es.jalbelor.aft.domain.orders.logic.implementation.GetPendingGirosInteractor;
import es.jalbelor.aft.domain.orders.logic.implementation.GetPendingInvoicesInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingGiros;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingInvoices;
import es.jalbelor.aft.network.OrdersService;
import es.jalbelor.aft.ui.activity.BillingTabActivity;
import es.jalbelor.aft.ui.activity.DownloadsActivity;
import es.jalbelor.aft.ui.activity.Model347Activity;
import es.jalbelor.aft.ui.activity.OrdersTabActivity;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

/**
 * Bindings of orders, bills and invoices.
 */
@Module(
        injects = {
                BillingTabActivity.class,
                DownloadsActivity.class,
                Model347Activity.class,
                OrdersTabActivity.class
        },
        complete = false,
        library = true
)
public class OrdersModule {

    @Provides
    OrdersService provideOrdersService(RestAdapter restAdapter) {
        return restAdapter.create(OrdersService.class);
    }

    @Provides
    GetPendingGiros provideGetPendingGiros(GetPendingGirosInteractor interactor) {
        return interactor;
    }

    @Provides
    GetPendingInvoices provideGetPendingInvoices(GetPendingInvoicesInteractor interactor) {
        return interactor;
    }
}

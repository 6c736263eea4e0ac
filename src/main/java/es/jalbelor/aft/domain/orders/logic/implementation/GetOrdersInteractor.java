/*
 * Loads the order list from OrdersService, stores it in OrdersRepository and posts it to a
 * callback on the UI thread. execute rejects a null callback, stores the type and hands the
 * interactor to the executor. performOperation turns the type into a filter and makes the call.
 * The same list object goes to the repository and to the callback, so positions in the shown list
 * match repository lookups. A null body and the inherited handleError path both end in
 * onErrorLoadingOrders.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrders;
import es.jalbelor.aft.domain.orders.logic.interfaces.Order;
import es.jalbelor.aft.domain.orders.model.OrderInfo;
import es.jalbelor.aft.domain.orders.repository.OrdersRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the customer's orders, all of them or only charges or billing adjustments, keeps them in
 * the repository so that one can be opened by its position, and posts them to the callback.
 */
public class GetOrdersInteractor extends RetryableInteractor implements GetOrders {

    protected Authorizer authorizer;
    protected OrdersService service;
    protected OrdersRepository repository;
    protected Executor executor;
    protected UIThread uiThread;

    protected GetOrders.Type type = null;
    protected GetOrders.Callback callback = null;

    public GetOrdersInteractor(Authorizer authorizer, OrdersService service, OrdersRepository repository, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.repository = repository;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    /**
     * A null type asks for every order.
     */
    @Override
    public void execute(GetOrders.Type type, GetOrders.Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException("GetOrders callback must not be null");

        this.type = type;
        this.callback = callback;
        executor.run(this);
    }

    @Override
    protected void performOperation() {
        // A null type gives a null filter, BILLING_ADJUSTMENT gives "A", and any other type gives
        // "C".
        String filter = type == null ? null : (type == Type.BILLING_ADJUSTMENT ? "A" : "C");

        service.getTrackingOrder(authorizer.execute(), filter, null, new retrofit.Callback<List<OrderInfo>>() {
            @Override
            public void success(List<OrderInfo> orders, Response response) {
                if (orders == null) {
                    onOperationError();
                    return;
                }

                // The copy into a List<Order> is needed because generic lists are invariant; the
                // OrderInfo elements themselves are shared, not copied.
                final List<Order> list = new ArrayList<Order>(orders);
                // An empty list is still stored and delivered as a success.
                repository.setOrders(list);
                uiThread.post(() -> callback.onOrdersLoaded(list));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingOrders());
    }
}

/*
 * Fetches the customer's order history from OrdersService, either all of it or within an invoice
 * date range. Each execute stores the callback and range in fields and passes the instance to the
 * Executor. performOperation then sends the request and routes the Retrofit reply to
 * onOperationSuccess or to the inherited handleError. Because request state lives in fields shared
 * by every execute on this instance, a new execute replaces what an earlier one stored.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetCustomerHistory;
import es.jalbelor.aft.domain.orders.model.OrderHistory;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetCustomerHistoryInteractor extends RetryableInteractor implements GetCustomerHistory {

	// Fields
	protected String invoiceDateFrom = null;
	protected String invoiceDateTo = null;
	protected GetCustomerHistory.Callback callback = null;
	protected Authorizer authorizer;
	protected OrdersService service;
	protected Executor executor;
	protected UIThread uiThread;

	@Inject
	public GetCustomerHistoryInteractor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
		this.authorizer = authorizer;
		this.service = service;
		this.executor = executor;
		this.uiThread = uiThread;
	}
	
	@Override
	public void execute(GetCustomerHistory.Callback callback) {
		// A null callback is refused before any field changes or any work is handed to the
		// executor.
		if (callback == null)
			throw new IllegalArgumentException("GetCustomerHistory callback must not be null");
		
		this.callback = callback;
		// The full history: no dates, whatever an earlier call on this instance asked for.
		this.invoiceDateFrom = null;
		this.invoiceDateTo = null;
		executor.run(this);
	}

	@Override
	public void execute(GetCustomerHistory.Callback callback, String invoiceDateFrom, String invoiceDateTo) {
		if (callback == null)
			throw new IllegalArgumentException("GetCustomerHistory callback must not be null");

		this.callback = callback;
		// Dates are sent as given; a null in either is passed as null, just as the one-argument
		// overload does for both.
		this.invoiceDateFrom = invoiceDateFrom;
		this.invoiceDateTo = invoiceDateTo;
		executor.run(this);
	}

	@Override
	protected void performOperation() {
		// authorizer.execute() is evaluated each time performOperation runs, and its result is
		// passed as the first argument.
		service.getHistory(authorizer.execute(), invoiceDateFrom, invoiceDateTo, new retrofit.Callback<List<OrderHistory>>() {
			@Override
			public void success(List<OrderHistory> history, Response response) {
				onOperationSuccess(history);
			}
			@Override
			public void failure(RetrofitError error) {
				// Failures go to the superclass handleError, not straight to the callback.
				handleError(error);
			}
		});
	}
	
	@Override
	protected void onOperationError() {
		// Posted so the callback runs on the UI thread, whatever thread delivered the Retrofit
		// reply.
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onErrorLoadingCustomerHistory();
			}
		});
	}

	/**
	 * The list is final so the anonymous Runnable can capture it.
	 */
	protected void onOperationSuccess(final List<OrderHistory> orderHistoryList) {
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onCustomerHistoryLoaded(orderHistoryList);
			}
		});
	}
}

/*
 * Finds the lines of one order from its delivery note. execute stores the note and callback and
 * passes the instance to the Executor. performOperation fetches the tracking order list, with null
 * for the two middle query arguments, and keeps the first order whose ticket starts with the note
 * plus a slash. A match yields its lines, no match the error callback, and a Retrofit failure goes
 * to handleError. The callback is called directly, not posted through uiThread.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import android.util.Log;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrderLines;
import es.jalbelor.aft.domain.orders.model.OrderInfo;
import es.jalbelor.aft.domain.orders.model.OrderLine;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetOrderLinesInteractor extends RetryableInteractor implements GetOrderLines {

	private String deliveryNote;

	private GetOrderLines.Callback callback;

	protected Authorizer authorizer;
	protected OrdersService service;
	protected Executor executor;
	protected UIThread uiThread;

	@Inject
	public GetOrderLinesInteractor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
		this.authorizer = authorizer;
		this.service = service;
		this.executor = executor;
		this.uiThread = uiThread;
	}

	@Override
	protected void performOperation() {
		service.getTrackingOrder(authorizer.execute(), null, null, new retrofit.Callback<List<OrderInfo>>() {
			@Override
			public void success(List<OrderInfo> orders, Response response) {
				OrderInfo orderDetail = null;

				// The order's ticket is the delivery note followed by "/"
				for (OrderInfo order : orders) {
					// With note 123, ticket 123/2 matches but 1234/1 does not; the slash stops a
					// shorter note from matching a longer one.
					if (order.getTicket().startsWith(deliveryNote + "/")) {
						orderDetail = order;
						break;
					}
				}

				// An empty list or no matching ticket is reported as an error, not as an empty set
				// of lines.
				if (orderDetail != null)
					onOperationSuccess(orderDetail.getLines());
				else
					onOperationError();
			}

			@Override
			public void failure(RetrofitError error) {
				handleError(error);
			}
		});
	}

	@Override
	protected void onOperationError() {
		// No uiThread.post here, so the callback runs on whatever thread calls this method.
		callback.onErrorLoadingOrderLines();
	}

	protected void onOperationSuccess(final List<OrderLine> orderLineList) {
		callback.onOrderLinesLoaded(orderLineList);
	}

	@Override
	public void execute(final String deliveryNote, GetOrderLines.Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("Callback must not be null");
		}

		// Logs the requested note before any state changes, under the app-wide tag.
		Log.i("__AFTLOG__", "getTrackingOrder execute: " + deliveryNote);

		this.deliveryNote = deliveryNote;
		this.callback = callback;

		executor.run(this);
	}

}

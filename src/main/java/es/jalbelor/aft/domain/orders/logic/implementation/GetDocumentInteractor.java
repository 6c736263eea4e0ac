/*
 * Fetches an OrderDocument in one of two modes, set by the execute overload called last. One uses
 * a numeric document id through generateDocument, the other a delivery note and table through
 * generateDeliveryNote. Each overload resets the fields of the other mode, and performOperation
 * chooses the mode from documentID alone. Both callback paths in this class post to uiThread.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument;
import es.jalbelor.aft.domain.orders.model.OrderDocument;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetDocumentInteractor extends RetryableInteractor implements GetDocument {

    // Fields
    protected GetDocument.Callback callback = null;
    /**
     * 0 means no id and makes performOperation take the delivery-note branch.
     */
    protected int documentID = 0;
    protected String deliveryNote = null;
    protected String table = null;
    protected Authorizer authorizer;
    protected OrdersService service;
    protected Executor executor;
    protected UIThread uiThread;

    @Inject
    public GetDocumentInteractor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int documentID, GetDocument.Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException("GetDocument callback must not be null");

        this.callback = callback;
        this.documentID = documentID;
        // Clears the delivery-note fields so values from an earlier call on this instance do not
        // reach this request.
        this.deliveryNote = null;
        this.table = null;
        executor.run(this);
    }

    @Override
    public void execute(String deliveryNote, String table, GetDocument.Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException("GetDocument callback must not be null");

        this.callback = callback;
        // Setting the id to zero is what routes performOperation to the delivery-note branch.
        this.documentID = 0;
        this.deliveryNote = deliveryNote;
        this.table = table;
        executor.run(this);
    }

    @Override
    protected void performOperation() {
		// The id alone is the switch: execute(0, callback) also lands in the else branch and sends
		// null deliveryNote and table.
		if (documentID != 0) {
			service.generateDocument(authorizer.execute(), documentID, new retrofit.Callback<OrderDocument>() {
				@Override
				public void success(OrderDocument document, Response response) {
					onOperationSuccess(document);
				}

				@Override
				public void failure(RetrofitError error) {
					handleError(error);
				}
			});
		} else {
			// deliveryNote and table reach the service as given, including null.
			service.generateDeliveryNote(authorizer.execute(), deliveryNote, table, new retrofit.Callback<OrderDocument>() {
				@Override
				public void success(OrderDocument document, Response response) {
					onOperationSuccess(document);
				}

				@Override
				public void failure(RetrofitError error) {
					handleError(error);
				}
			});
		}
    }

    @Override
    protected void onOperationError() {
        // Posted like the success path, so the callback runs on the UI thread whatever thread
        // reported the error.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorLoadingDocument();
            }
        });
    }

    /**
     * The document is final so the anonymous Runnable can capture it.
     */
    protected void onOperationSuccess(final OrderDocument orderDocument) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDocumentLoaded(orderDocument);
            }
        });
    }
}

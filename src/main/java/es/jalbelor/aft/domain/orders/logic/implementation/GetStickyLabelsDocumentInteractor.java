/*
 * Requests a sticky-labels document for an order's parcels from OrdersService and posts it to a
 * callback on the UI thread. execute rejects a null callback, stores the five request arguments
 * and hands the interactor to the executor, and performOperation reads them back to make the call.
 * A non-null document goes to onDocumentLoaded. A null one and the inherited handleError path end
 * in onErrorLoadingDocument.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetStickyLabelsDocument;
import es.jalbelor.aft.domain.orders.model.StickyLabelsDocument;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks the server for the sticky labels of an order's parcels. The arguments are the ones
 * TrackingOrdersPresenter passes: order id, tracking id (the delivery ticket), whether the labels
 * are to be created, the company and the carrier service.
 */
public class GetStickyLabelsDocumentInteractor extends RetryableInteractor implements GetStickyLabelsDocument {

    protected Authorizer authorizer;
    protected OrdersService service;
    protected Executor executor;
    protected UIThread uiThread;

    /**
     * Request arguments kept between execute and performOperation; a second execute overwrites
     * them for any call not yet made.
     */
    protected int orderID;
    protected String trackingID;
    protected boolean create;
    protected int companyID;
    protected int serviceID;
    protected GetStickyLabelsDocument.Callback callback;

    @Inject
    public GetStickyLabelsDocumentInteractor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int orderID, String trackingID, boolean create, int companyID, int serviceID, GetStickyLabelsDocument.Callback callback) {
        // Checked here so the posted lambdas can call the callback directly.
        if (callback == null)
            throw new IllegalArgumentException("GetStickyLabelsDocument callback must not be null");

        this.orderID = orderID;
        this.trackingID = trackingID;
        this.create = create;
        this.companyID = companyID;
        this.serviceID = serviceID;
        this.callback = callback;
        executor.run(this);
    }

    @Override
    protected void performOperation() {
        // The service takes create as an int flag: true sends 1 and false sends 0. The authorizer
        // is asked at this point, not in execute.
        service.generateStickyLabels(authorizer.execute(), orderID, trackingID, create ? 1 : 0, companyID, serviceID,
                new retrofit.Callback<StickyLabelsDocument>() {
                    @Override
                    public void success(StickyLabelsDocument document, Response response) {
                        // Only a null document is an error; its contents are not checked here.
                        if (document == null) onOperationError();
                        else uiThread.post(() -> callback.onDocumentLoaded(document));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingDocument());
    }
}

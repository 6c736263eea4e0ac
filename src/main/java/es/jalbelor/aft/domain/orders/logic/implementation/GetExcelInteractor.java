/*
 * Requests an order export from OrdersService and reports the file URL to a callback on the UI
 * thread. execute rejects a null callback, stores the arguments and hands the interactor to the
 * executor, and performOperation reads them back. A reply with a usable URL goes to onExcelLoaded.
 * A null document, a null or empty URL, or the inherited handleError path end in
 * onErrorLoadingExcel.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetExcel;
import es.jalbelor.aft.domain.orders.model.OrderDocument;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;
import es.jalbelor.aft.util.StringUtil;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Exports an order as a spreadsheet and reports the URL of the file. The arguments are the ones
 * TrackingOrdersPresenter passes: the kind of reference (0 order number, 1 delivery note), the
 * reference, and true for CSV instead of Excel.
 */
public class GetExcelInteractor extends RetryableInteractor implements GetExcel {

    protected Authorizer authorizer;
    protected OrdersService service;
    protected Executor executor;
    protected UIThread uiThread;

    /**
     * Request arguments, set by execute before the executor is called and read by
     * performOperation; a second execute overwrites them.
     */
    protected int type;
    protected String reference;
    protected boolean csv;
    protected GetExcel.Callback callback;

    @Inject
    public GetExcelInteractor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int type, String reference, boolean csv, GetExcel.Callback callback) {
        // Checked up front because both posted lambdas call the callback without a null check.
        if (callback == null)
            throw new IllegalArgumentException("GetExcel callback must not be null");

        this.type = type;
        this.reference = reference;
        this.csv = csv;
        this.callback = callback;
        executor.run(this);
    }

    @Override
    protected void performOperation() {
        // type and reference go to the service unchanged, and csv picks the format name: true
        // sends "csv", false sends "xlsx".
        service.exportOrder(authorizer.execute(), type, reference, csv ? "csv" : "xlsx", new retrofit.Callback<OrderDocument>() {
            @Override
            public void success(OrderDocument document, Response response) {
                if (document == null || StringUtil.isNullOrEmpty(document.getURL())) onOperationError();
                else uiThread.post(() -> callback.onExcelLoaded(document.getURL()));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingExcel());
    }
}

/*
 * Asks OrdersService for the invoices document of one year and posts it to a callback on the UI
 * thread. execute rejects a null callback, stores the year and hands the interactor to the
 * executor. performOperation reads the year and calls getInvoicesOfYear with the authorizer's
 * value. A null reply body and the inherited handleError path both reach onInvoicesDownloaded as
 * null, so the callback cannot tell them apart.
 */
package es.jalbelor.aft.domain.orders.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetInvoicesOfYear;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.OrdersService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Generates one document with the customer's invoices of a year. The callback has no error
 * method, so a failure is reported as a null document.
 */
public class GetInvoicesOfYearInteractor extends RetryableInteractor implements GetInvoicesOfYear {

    protected Authorizer authorizer;
    protected OrdersService service;
    protected Executor executor;
    protected UIThread uiThread;

    /**
     * Boxed, and passed to the service as given; execute does not check it for null.
     */
    protected Integer year;
    protected GetInvoicesOfYear.Callback callback;

    @Inject
    public GetInvoicesOfYearInteractor(Authorizer authorizer, OrdersService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(Integer year, GetInvoicesOfYear.Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException("GetInvoicesOfYear callback must not be null");

        this.year = year;
        this.callback = callback;
        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.getInvoicesOfYear(authorizer.execute(), year, new retrofit.Callback<GeneratedDocument>() {
            @Override
            public void success(GeneratedDocument document, Response response) {
                // The document is posted without a null check, so a null body reaches the callback
                // as null.
                uiThread.post(() -> callback.onInvoicesDownloaded(document));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onInvoicesDownloaded(null));
    }
}

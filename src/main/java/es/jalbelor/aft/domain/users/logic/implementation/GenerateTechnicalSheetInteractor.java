/*
 * Asks the catalog service to generate a product's technical sheet and passes the resulting
 * document URL to a caller on the UI thread. execute records the product id and callback in
 * fields, then passes this interactor to the executor. performOperation reads both fields when it
 * sends the request. Failed requests go to the inherited handleError, and onOperationError posts
 * the error callback.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;
import es.jalbelor.aft.domain.users.logic.interfaces.GenerateTechnicalSheet;
import es.jalbelor.aft.network.CatalogService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Has the shop generate a product's technical sheet as a PDF and gives its URL.
 */
public class GenerateTechnicalSheetInteractor extends RetryableInteractor implements GenerateTechnicalSheet {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * These fields are shared between execute and performOperation. A second execute before the
     * request is built changes which product is requested and who is told.
     */
    private int productId;
    private Callback callback;

    @Inject
    public GenerateTechnicalSheetInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int productId, Callback callback) {
        this.productId = productId;
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.generateTechnicalSheet(authorizer.execute(), productId, new retrofit.Callback<GeneratedDocument>() {
            @Override
            public void success(GeneratedDocument document, Response response) {
                // getURL runs inside the posted lambda, on the UI thread. Only the URL string
                // reaches the caller, not the document object.
                uiThread.post(() -> callback.onGenerateTechnicalSheetSuccess(document.getURL()));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onGenerateTechnicalSheetError());
    }
}

/*
 * Requests a generated PDF for a block of catalog products and reports the document, or null, to
 * the caller. execute copies its thirteen request parameters into fields, stores the callback and
 * passes this interactor to the executor; performOperation reads those fields rather than
 * arguments, so they must be set before it runs. Success hands the document straight to the
 * callback only if its URL looks like a PDF file, while the error hook posts null through
 * uiThread.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBlockPdf;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetBlockPdfInteractor extends RetryableInteractor implements GetBlockPdf {

    @Inject protected Authorizer authorizer = null;
    @Inject protected CatalogService service = null;
    @Inject protected Executor executor = null;
    @Inject protected UIThread uiThread = null;
    @Inject protected SessionRepository sessionRepository = null;

    // Parámetros a utilizar para enviar la petición
    private String table;
    private String pdfTitle;
    private String priceType;
    private String latest;
    private String sOffers;
    private String offers;
    private String recommended;
    private String restock;
    private String sales;
    private Integer days;
    private String ordby;
    private Integer pag;
    private Integer num;

    // Callback
    private Callback callback;

    /**
     * Fields go to blockPDF in the service's argument order, where priceType comes after sales,
     * not in execute's order, where it follows the title.
     */
    @Override
    protected void performOperation() {

        // Perform request
        service.blockPDF(
                authorizer.execute(),
                table, pdfTitle,
                latest, sOffers, offers, recommended,
                restock, sales, priceType,
                days, ordby, pag, num,
                new retrofit.Callback<GeneratedDocument>() {

                    // matches needs the whole URL to fit: some text, a slash, a name of word
                    // characters or hyphens, then ".pdf" at the end; "files/report-2.pdf" passes,
                    // while "/report.pdf" (nothing before the slash), "files/my report.pdf"
                    // (space) and "files/report.PDF" (case) all give null.
                    @Override
                    public void success(GeneratedDocument generatedDocument, Response response) {

                        // Check response
                        if (generatedDocument == null || generatedDocument.getURL() == null || !generatedDocument.getURL().matches(".+/[\\w\\-]+\\.pdf$"))
                            callback.onBlockPdfLoaded(null);
                        else
                            callback.onBlockPdfLoaded(generatedDocument);
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        handleError(error);
                    }
                });
    }

    @Override
    protected void onOperationError() {

        // Errors reach the callback as null, the same value success gives for an unacceptable
        // document, so both cases look alike to the caller.
        uiThread.post(() -> callback.onBlockPdfLoaded(null));
    }

    @Override
    public void execute(
            String table, String title, String priceType,
            String latest, String sOffers, String offers, String recommended,
            String restock, String sales,
            Integer days,
            String ordby, Integer pag, Integer num,
            Callback callback) {

        // Params
        this.table = table;
        this.pdfTitle = title;
        this.priceType = priceType;
        this.latest = latest;
        this.sOffers = sOffers;
        this.offers = offers;
        this.recommended = recommended;
        this.restock = restock;
        this.sales = sales;
        this.days = days;
        this.ordby = ordby;
        this.pag = pag;
        this.num = num;

        // Callback
        this.callback = callback;


        // Run operation
        executor.run(this);
    }
}

/*
 * Requests a banner's PDF document from CatalogService and posts it to a callback on the UI
 * thread. execute stores the banner id and callback and hands the interactor to the executor, and
 * performOperation reads them and makes the call. The reply is checked against a PDF file pattern.
 * A rejected reply and the inherited handleError path both deliver null to onBannerPdfLoaded.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBannerPdf;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Generates the PDF of a banner's products. Like the block PDF, a reply without a PDF URL is
 * delivered as null.
 */
public class GetBannerPdfInteractor extends RetryableInteractor implements GetBannerPdf {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private int bannerId;
    private Callback callback;

    @Inject
    public GetBannerPdfInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int bannerId, Callback callback) {
        this.bannerId = bannerId;
        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.bannerPDF(authorizer.execute(), bannerId, new retrofit.Callback<GeneratedDocument>() {
            @Override
            public void success(GeneratedDocument document, Response response) {
                // matches needs the whole URL to fit: some text, a slash, then a name of letters,
                // digits, underscores or hyphens ending in .pdf. So "x/banner_1.pdf" passes, while
                // "banner.pdf" (no slash), "x/banner 1.pdf" (space) and "x/a.PDF" (upper case) do
                // not.
                boolean isPdf = document != null && document.getURL() != null && document.getURL().matches(".+/[\\w\\-]+\\.pdf$");

                uiThread.post(() -> callback.onBannerPdfLoaded(isPdf ? document : null));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onBannerPdfLoaded(null));
    }
}

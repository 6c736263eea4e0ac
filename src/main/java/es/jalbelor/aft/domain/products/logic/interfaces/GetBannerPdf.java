package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.GeneratedDocument;

/**
 * Generates the PDF of a banner's products.
 */
public interface GetBannerPdf {

    void execute(int bannerId, Callback callback);

    interface Callback {
        /**
         * Gets null when no valid PDF could be made.
         */
        void onBannerPdfLoaded(GeneratedDocument document);
    }
}

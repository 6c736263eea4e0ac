package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.GeneratedDocument;

/**
 * Generates the PDF of a product list.
 */
public interface GetBlockPdf {

    void execute(String table, String title, String priceType, String latest, String sOffers, String offers, String recommended,
                 String restock, String sales, Integer days, String ordby, Integer pag, Integer num, Callback callback);

    interface Callback {
        /**
         * Gets null when no valid PDF could be made.
         */
        void onBlockPdfLoaded(GeneratedDocument document);
    }
}

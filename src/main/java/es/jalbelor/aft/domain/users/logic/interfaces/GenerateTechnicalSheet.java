package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Has the shop generate a product's technical sheet and gives its URL.
 */
public interface GenerateTechnicalSheet {

    void execute(int productId, Callback callback);

    interface Callback {
        void onGenerateTechnicalSheetSuccess(String url);

        void onGenerateTechnicalSheetError();
    }
}

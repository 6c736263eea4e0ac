package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Asks to be told by email when a product is back in stock.
 */
public interface NotifyUserForProduct {

    /**
     * @param type 0 for back in stock
     */
    void execute(String code, String email, int type, Callback callback);

    interface Callback {
        void onNotifyUserForProductSuccess();

        void onNotifyUserForProductError();
    }
}

package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Asks to be told by email when a product is back in stock.
 */
public interface NotifyUserForProduct {

    void execute(String code, String email, int units, Callback callback);

    interface Callback {
        void onNotifyUserForProductSuccess();

        void onNotifyUserForProductError();
    }
}

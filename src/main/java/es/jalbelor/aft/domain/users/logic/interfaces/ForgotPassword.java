package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Asks for a reminder of the password of the customer with an e-mail address.
 */
public interface ForgotPassword {

    void execute(String email, Callback callback);

    interface Callback {
        void onForgotPasswordSuccessful();

        void onForgotPasswordError();
    }
}

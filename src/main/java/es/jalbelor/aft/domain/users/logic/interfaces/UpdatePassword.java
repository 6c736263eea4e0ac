package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Changes the logged-in customer's password, given the current one.
 */
public interface UpdatePassword {

    void execute(String oldPassword, String newPassword, Callback callback);

    interface Callback {
        void onPasswordUpdated();

        void onErrorUpdatingPassword();
    }
}

package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Closes the current session, locally and on the server.
 */
public interface Logout {

    void execute(CallbackLogout callback);

    interface CallbackLogout {
        void onLogout();
    }
}

/*
 * Three ways in: username and password, with flags for an encrypted password and token mode, or a
 * bare access token; each reports the Token or an error.
 */
package es.jalbelor.aft.domain.users.logic.interfaces;

import es.jalbelor.aft.domain.users.model.Token;

/**
 * Logs a customer in and opens the session.
 */
public interface Login {

    void execute(String username, String password, boolean isToken, Callback callback);

    void execute(String username, String password, boolean isPasswordCrypted, boolean isToken, Callback callback);

    void execute(String accessToken, Callback callback);

    interface Callback {
        void onLoginSuccessful(Token token);

        void onErrorLogin();
    }
}

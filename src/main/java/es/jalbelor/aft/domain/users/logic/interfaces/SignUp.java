package es.jalbelor.aft.domain.users.logic.interfaces;

import es.jalbelor.aft.domain.Error;

/**
 * Signs up customers: a request to become one (no session needed), or a full account created by
 * the logged-in user.
 */
public interface SignUp {

    void execute(String name, String phone, String email, String company, Callback callback);

    void execute(String name, String email, String phone, String nif, String password, int zipcode, int DMC, Callback callback);

    interface Callback {
        void onSignUpSuccessful();

        void onSignUpError(Error error);
    }
}

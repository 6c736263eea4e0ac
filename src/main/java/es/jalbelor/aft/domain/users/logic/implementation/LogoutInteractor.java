/*
 * Logs a user out by unsubscribing the session user's topics, closing the local session and then
 * asking the server to log out, ignoring the remote result.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.FirebaseHelper;
import es.jalbelor.aft.domain.users.logic.interfaces.Logout;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.network.UserInfoService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor for logging out a user
 */
public abstract class LogoutInteractor implements Logout {

    protected SessionRepository repository;
    protected UserInfoService service;

    public LogoutInteractor(SessionRepository repository, UserInfoService service) {
        this.repository = repository;
        this.service = service;
    }

    @Override
    public void execute(CallbackLogout callback) {
        // This must run before closeSession, because it reads the username from the session that
        // the next step closes.
        FirebaseHelper.unsubscribeFromTopics(repository.getSession().getUsername());

        //Closes local session
        repository.closeSession();

        //Logs out remotely
        service.logout(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}

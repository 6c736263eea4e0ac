/*
 * Reports the current user's information from the session repository without any network call,
 * calling the callback's loaded method when user info is present and its error method otherwise.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.users.logic.interfaces.GetUserInfo;
import es.jalbelor.aft.domain.users.repository.SessionRepository;

import javax.inject.Inject;

/**
 * Interactor for getting the current user information from local persistence via a repository
 */
public class GetLocalUserInfoInteractor implements GetUserInfo {

    protected SessionRepository repository;

    @Inject
    public GetLocalUserInfoInteractor(SessionRepository repository) {
        this.repository = repository;
    }

    @Override
    public void execute(Callback callback) {
        // getUserInfo is called twice, once to test for null and once to pass the value on; a null
        // repository also routes to the error callback.
        if (repository != null && repository.getUserInfo() != null) {
            callback.onUserInfoLoaded(repository.getUserInfo());
        } else {
            callback.onErrorLoadingUserInfo();
        }
    }
}

/*
 * Logout for this shop with no behavior of its own. The constructor passes the session repository
 * and user service to the base logout interactor.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

/**
 * Logout of the AFT shop.
 */
public class AFTLogoutInteractor extends LogoutInteractor {

    @Inject
    public AFTLogoutInteractor(SessionRepository repository, UserInfoService service) {
        super(repository, service);
    }
}

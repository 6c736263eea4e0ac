package es.jalbelor.aft.domain.users.logic.interfaces;

import es.jalbelor.aft.domain.users.model.UserInfo;

/**
 * Gets the information of the logged-in customer.
 */
public interface GetUserInfo {

    void execute(Callback callback);

    interface Callback {
        void onUserInfoLoaded(UserInfo userInfo);

        void onErrorLoadingUserInfo();
    }
}

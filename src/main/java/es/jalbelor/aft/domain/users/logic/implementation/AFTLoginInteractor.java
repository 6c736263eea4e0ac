/*
 * Extends the base login so that a new token is followed by two more requests in a fixed order
 * before success is reported. onOperationSuccess stores the token, fetches and stores the user
 * info, then calls loadSettings. loadSettings fetches and stores the settings, and only then calls
 * the base class's onOperationSuccess. If either follow-up fails, onUserDataError closes the
 * session and reports a login error instead.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.UserInfo;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.LoginService;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Login of the AFT shop: once the token is stored, the customer and the shop settings are loaded
 * and stored before the login is reported as successful.
 */
public class AFTLoginInteractor extends LoginInteractor {

    /**
     * This field is set in the constructor and written only when the settings request succeeds.
     */
    protected SettingsRepository settingsRepository;

    @Inject
    public AFTLoginInteractor(LoginService service,
                              UserInfoService userService,
                              Authorizer authorizer,
                              SessionRepository repository,
                              SettingsRepository settingsRepository,
                              Executor executor,
                              UIThread uiThread) {
        super(service, userService, authorizer, repository, executor, uiThread);

        this.settingsRepository = settingsRepository;
    }

    @Override
    protected void onOperationSuccess(final Token token) {
        // The token is stored before the follow-up requests, which each take authorizer.execute(),
        // are sent.
        repository.setSession(token);

        userService.getUserInfo(authorizer.execute(), new retrofit.Callback<UserInfo>() {
            @Override
            public void success(UserInfo userInfo, Response response) {
                repository.setUserInfo(userInfo);

                // Settings are requested only after the user info is stored, so the two follow-ups
                // run one after the other and never at the same time.
                loadSettings(token);
            }

            @Override
            public void failure(RetrofitError error) {
                onUserDataError();
            }
        });
    }

    private void loadSettings(final Token token) {
        userService.getSettings(authorizer.execute(), new retrofit.Callback<Settings>() {
            @Override
            public void success(Settings settings, Response response) {
                settingsRepository.setSettings(settings);

                // The qualified super is needed here. An unqualified onOperationSuccess would call
                // this class's override again and restart the chain. A plain super inside the
                // anonymous class would refer to that class's own superclass instead.
                AFTLoginInteractor.super.onOperationSuccess(token);
            }

            @Override
            public void failure(RetrofitError error) {
                onUserDataError();
            }
        });
    }

    /**
     * Without the customer's data there is no usable session, so the stored token goes too.
     */
    private void onUserDataError() {
        // This runs before onOperationError, so when the failure is reported the session has
        // already been closed, whichever follow-up failed.
        repository.closeSession();

        onOperationError();
    }
}

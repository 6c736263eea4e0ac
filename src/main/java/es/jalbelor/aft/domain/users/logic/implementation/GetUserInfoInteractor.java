/*
 * Fetches the customer with the session's Authorization header from work run by the executor,
 * stores any non-null reply in the SessionRepository, and answers from the store on the UI thread.
 * The success path and onOperationError both end in deliverStoredUserInfo, so a failed or empty
 * fetch still gives the last stored customer, and only an empty store leads to
 * onErrorLoadingUserInfo. Failures are handed to the inherited handleError rather than reported
 * directly.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.GetUserInfo;
import es.jalbelor.aft.domain.users.model.UserInfo;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the logged-in customer from the server and stores it, so that changes made on the server
 * (a registered GPS location) show where the stored customer is read. Without the server, the
 * stored customer is given.
 */
public class GetUserInfoInteractor extends RetryableInteractor implements GetUserInfo {

    private final Authorizer authorizer;
    private final UserInfoService service;
    private final SessionRepository repository;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Set by execute before the work is queued, and read later on the UI thread; a second execute
     * replaces it, so a reply still pending goes to the newest callback.
     */
    private Callback callback;

    @Inject
    public GetUserInfoInteractor(Authorizer authorizer, UserInfoService service, SessionRepository repository, Executor executor,
                                 UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.repository = repository;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(Callback callback) {
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        // authorizer.execute() runs here, on the worker thread, so the header reflects the token
        // stored when the request is sent, not when execute was called.
        service.getUserInfo(authorizer.execute(), new retrofit.Callback<UserInfo>() {
            @Override
            public void success(UserInfo userInfo, Response response) {
                // A null body leaves the stored customer untouched; with SessionRepositoryImpl,
                // storing null would remove the key and make GetSessionInteractor.isValid false.
                if (userInfo != null) repository.setUserInfo(userInfo);
                deliverStoredUserInfo();
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        deliverStoredUserInfo();
    }

    /**
     * The customer stored, fresh or not, is what is given.
     */
    private void deliverStoredUserInfo() {
        // Read before posting, on the calling thread, so the runnable on the UI thread only
        // dispatches.
        final UserInfo userInfo = repository.getUserInfo();
        uiThread.post(() -> {
            // Covers a callback that was never set.
            if (callback == null) return;
            if (userInfo != null) {
                callback.onUserInfoLoaded(userInfo);
            } else {
                callback.onErrorLoadingUserInfo();
            }
        });
    }
}

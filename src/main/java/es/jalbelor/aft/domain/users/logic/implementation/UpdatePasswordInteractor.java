/*
 * Changes the user's password through the user-info service, but only when the session repository
 * holds user info; otherwise it reports an error without a network call. execute records the old
 * and new passwords and the callback, then hands the interactor to the executor. The server's
 * isCorrect flag decides which of the two UI-thread callbacks runs, and transport failures go to
 * handleError.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.UpdatePassword;
import es.jalbelor.aft.domain.users.model.UpdatePasswordResult;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;
import es.jalbelor.aft.util.Crypto;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor for updating a user's password
 */
public class UpdatePasswordInteractor extends RetryableInteractor implements UpdatePassword {

    protected Authorizer authorizer;
    protected SessionRepository repository;
    protected UserInfoService service;
    protected Executor executor;
    protected UIThread uiThread;
    protected UpdatePassword.Callback callback = null;
    protected String oldPassword = "";
    protected String newPassword = "";

    @Inject
    public UpdatePasswordInteractor(Authorizer authorizer,
                                    SessionRepository repository,
                                    UserInfoService service,
                                    Executor executor,
                                    UIThread uiThread) {
        this.authorizer = authorizer;
        this.repository = repository;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String oldPassword, String newPassword, Callback callback) {
        // A null callback is rejected here because both posted runnables call it without a check.
        if (callback != null) {
            this.callback = callback;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            executor.run(this);
        } else {
            throw new IllegalArgumentException("UpdatePassword callback must not be null");
        }
    }

    @Override
    protected void performOperation() {
        // The check runs inside performOperation, so it reflects the repository when the operation
        // runs, not when execute was called.
        if (repository.getUserInfo() != null) {
            service.updatePassword(
                    authorizer.execute(),
                    Crypto.md5(oldPassword).toUpperCase(),
                    newPassword, new retrofit.Callback<UpdatePasswordResult>() {
                        @Override
                        public void success(UpdatePasswordResult updatePasswordResponse, Response response) {
                            // A reply that arrives but has isCorrect false counts as an ordinary
                            // error rather than a failure passed to handleError.
                            if (updatePasswordResponse.isCorrect()) {
                                onOperationSuccess();
                            } else {
                                onOperationError();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            handleError(error);
                        }
                    }
            );
        } else {
            // With no user info, the error callback is posted directly and handleError is not
            // involved.
            onOperationError();
        }
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorUpdatingPassword();
            }
        });
    }

    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // The success callback also runs on the UI thread.
                callback.onPasswordUpdated();
            }
        });
    }
}

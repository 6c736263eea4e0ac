/*
 * Asks the user service to send the forgotten-password email for an address and notifies the
 * caller on the UI thread. execute rejects a null callback, stores the callback and address, and
 * runs this object on the executor. performOperation sends the address, and the returned result's
 * isCorrect flag picks the success or error notification. No authorizer is involved.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.ForgotPassword;
import es.jalbelor.aft.domain.users.model.ForgotPasswordResult;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordInteractor extends RetryableInteractor implements ForgotPassword {

	protected Callback callback = null;
	/**
	 * Starts as an empty string and is replaced by whatever execute receives, including null.
	 */
	protected String email = "";

	protected UserInfoService service;
	protected Executor executor;
	protected UIThread uiThread;

	@Inject
	public ForgotPasswordInteractor(UserInfoService service, Executor executor, UIThread uiThread) {
		this.service = service;
		this.executor = executor;
		this.uiThread = uiThread;
	}

	/**
	 * Requests the forgot password email for the given email address.
	 * 
	 * @param email
	 *            The email address to retrieve the password.
	 * @param callback
	 *            Callback to notify about the result.
	 */
	@Override
	public void execute(String email, Callback callback) {
		// This check is what lets both notifications call the callback without testing it for
		// null.
		if (callback == null)
			throw new IllegalArgumentException("ForgotPassword callback must not be null");

		this.callback = callback;
		this.email = email;

		this.executor.run(this);
	}

	@Override
	protected void performOperation() {
		this.service.forgotPassword(email, new retrofit.Callback<ForgotPasswordResult>() {

			@Override
			public void success(ForgotPasswordResult result, Response response) {
				// A null result is treated the same as one whose isCorrect is false.
				if (result != null && result.isCorrect()){
					onOperationSuccess();
				}
				else{
					onOperationError();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// Network failures are left to the inherited handleError.
				handleError(error);
			}
		});
	}

	@Override
	protected void onOperationError() {
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onForgotPasswordError();
			}
		});
	}

	protected void onOperationSuccess() {
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onForgotPasswordSuccessful();
			}
		});
	}
}

/*
 * Sends the client's position to the user-info service, either to check it or to store it,
 * according to the type field set by executeCheck or executeUpdate. Both paths build the same
 * one-element JSON array of lat and lon, call the service with the authorizer's result and post
 * the outcome on the UI thread to the callback that matches the type. A check treats any
 * non-negative reply as success and passes it on, while an update accepts only zero. A rejected
 * reply is stored in the error field for the error callback.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.UpdateClientGPS;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor for checking or updating the client's current GPS position to the API
 */
public class UpdateClientGPSInteractor extends RetryableInteractor implements UpdateClientGPS {

    /**
     * These constants select the service call and the callback; type is assigned only these two
     * values.
     */
    private static final int TYPE_CHECK = 0;
    private static final int TYPE_UPDATE = 1;

    protected Authorizer authorizer;
    protected UserInfoService service;
    protected Executor executor;
    protected UIThread uiThread;
    protected double latitude;
    protected double longitude;
    protected UpdateClientGPS.UpdateCallback updateCallback = null;
    protected UpdateClientGPS.CheckCallback checkCallback = null;
    protected int type = TYPE_CHECK;
    /**
     * Holds the last rejected reply code; it is assigned only when the server answers with a
     * rejected value and is not reset between requests.
     */
    protected int error = 0;

    @Inject
    public UpdateClientGPSInteractor(Authorizer authorizer,
                                     UserInfoService service,
                                     Executor executor,
                                     UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void executeUpdate(double latitude, double longitude, UpdateClientGPS.UpdateCallback callback) {
        this.type = TYPE_UPDATE;
        this.latitude = latitude;
        this.longitude = longitude;
        this.updateCallback = callback;
        executor.run(this);
    }

    @Override
    public void executeCheck(double latitude, double longitude, UpdateClientGPS.CheckCallback callback) {
        this.type = TYPE_CHECK;
        this.latitude = latitude;
        this.longitude = longitude;
        this.checkCallback = callback;
        executor.run(this);
    }

    @Override
    protected void performOperation() {

        // Example: latitude 40.5 and longitude -3.7 give [{"lat":40.5, "lon":-3.7}]; the doubles
        // use Java's default string conversion, so a value such as 0.00001 appears as 1.0E-5.
        String coords = "[{\"lat\":" + latitude + ", \"lon\":" + longitude + "}]";

        if (type == TYPE_CHECK) {
            service.checkClientGPS(authorizer.execute(), coords, new Callback<Integer>() {
                @Override
                public void success(Integer integer, Response response) {
                    // Example: a reply of 2 calls onCheckGPSSuccess(2), while a reply of -1
                    // becomes the error code.
                    if (integer >= 0) {
                        onOperationSuccess(integer);
                    } else {
                        error = integer;
                        onOperationError();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    handleError(error);
                }
            });
        } else {
            service.setClientGPS(authorizer.execute(), coords, new Callback<Integer>() {
                @Override
                public void success(Integer integer, Response response) {
                    // An update succeeds only on exactly 0; a reply of 1 or -1 goes to
                    // onUpdateGPSError with that value.
                    if (integer == 0) {
                        onOperationSuccess(integer);
                    } else {
                        error = integer;
                        onOperationError();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    handleError(error);
                }
            });
        }
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // type is read when the runnable runs, so it must still match the request being
                // answered; the callback for the other type stays null if it was never set.
                if (type == TYPE_CHECK) {
                    checkCallback.onCheckGPSError(error);
                } else {
                    updateCallback.onUpdateGPSError(error);
                }
            }
        });
    }

    protected void onOperationSuccess(final int result) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (type == TYPE_CHECK) {
                    checkCallback.onCheckGPSSuccess(result);
                } else {
                    // The update callback receives no value; result is passed on only for checks.
                    updateCallback.onUpdateGPSSuccess();
                }
            }
        });
    }
}

/*
 * Handles two kinds of sign-up: a short request with name, phone, email and company, and a full
 * account creation with NIF, password, zipcode and DMC. Each execute overload records its
 * arguments and the createUser flag, then hands the interactor to the executor, and
 * performOperation uses the flag to choose the service call. For account creation, a response
 * status that is not valid is mapped to an Error value kept in a field, which onOperationError
 * passes to the callback. Both outcomes are posted to the UI thread.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import com.google.gson.annotations.SerializedName;

import es.jalbelor.aft.domain.Error;
import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.SignUp;
import es.jalbelor.aft.domain.users.model.ResultResponse;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;
import es.jalbelor.aft.util.Crypto;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor for user sign up
 */
public class SignUpInteractor extends RetryableInteractor implements SignUp {

    protected UserInfoService service = null;
    protected Authorizer authorizer = null;
    protected Executor executor = null;
    protected UIThread uiThread = null;
    protected SignUp.Callback callback = null;
    protected String name = "";
    protected String phone = "";
    protected String email = "";
    protected String nif = "";
    protected String company = "";
    protected String password = "";
    /**
     * zipcode and DMC are set only by the full overload; the short request leaves earlier values
     * in place but does not send them.
     */
    private int zipcode = -1;
    private int DMC = 0;
    protected boolean createUser = false;
    /**
     * In this class only the status mapping in createNewUser assigns this field; it starts as
     * Error.NONE and keeps its value across requests.
     */
    protected Error error = Error.NONE;

    @Inject
    public SignUpInteractor(UserInfoService service,
                            Authorizer authorizer,
                            Executor executor,
                            UIThread uiThread) {
        this.service = service;
        this.authorizer = authorizer;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String name, String phone, String email, String company, Callback callback) {
        if (callback != null) {
            // The short request leaves any nif and password from an earlier full request in place,
            // but requestNewUser does not send them.
            this.createUser = false;
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.company = company;
            this.callback = callback;
            executor.run(this);
        } else {
            throw new IllegalArgumentException("SignUp callback must not be null");
        }
    }

    @Override
    public void execute(String name, String email, String phone, String nif, String password, int zipcode, int DMC, Callback callback) {
        if (callback != null) {
            this.createUser = true;
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.nif = nif;
            this.password = password;
            this.zipcode = zipcode;
            this.DMC = DMC;
            this.callback = callback;
            executor.run(this);
        } else {
            throw new IllegalArgumentException("SignUp callback must not be null");
        }
    }

    @Override
    protected void performOperation() {
        if (createUser) {
            createNewUser();
        } else {
            requestNewUser();
        }
    }

    private void createNewUser() {
        User user = new User();
        user.name = name;
        user.email = email;
        user.phone = phone;
        user.NIF = nif;
        user.zipcode = zipcode;
        user.DMC = DMC;
        // Only the MD5 hash of the password goes into the payload, under the field serialized as
        // MD5Pass.
        user.password = Crypto.md5(password);

        // authorizer.execute() is passed only on this route; requestNewUser calls signUpUser
        // without it.
        service.createUser(authorizer.execute(), user, new retrofit.Callback<ResultResponse>() {
            @Override
            public void success(ResultResponse response, Response response2) {
                // Example: status 2 maps to SIGNUP_DUPLICATE_NIF_ERROR, and any status that is not
                // valid and falls outside 1 to 4 maps to UNKNOWN; ResultResponse.hasValidStatus
                // decides which statuses are valid.
                if (!response.hasValidStatus()) {
                    switch (response.getStatus()) {
                        case 1:
                            error = Error.SIGNUP_DUPLICATE_EMAIL_ERROR;
                            break;
                        case 2:
                            error = Error.SIGNUP_DUPLICATE_NIF_ERROR;
                            break;
                        case 3:
                            error = Error.SIGNUP_DMC_ERROR;
                            break;
                        case 4:
                            error = Error.SIGNUP_LOGIN_ERROR;
                            break;
                        default:
                            error = Error.UNKNOWN;
                            break;
                    }
                    onOperationError();
                } else {
                    onOperationSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport failures, including HTTP error responses, go to handleError instead of
                // the status mapping.
                handleError(error);
            }
        });
    }

    private void requestNewUser() {
        service.signUpUser(name, phone, email, company, new retrofit.Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // Any successful response counts as success; the body is not inspected.
                onOperationSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSignUpError(error);
            }
        });
    }

    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSignUpSuccessful();
            }
        });
    }

    /**
     * POJO to adapt the user sign up model
     */
    public class User {

        @SerializedName("Nombre")
        String name = "";

        @SerializedName("Email")
        String email = "";

        @SerializedName("Tlf")
        String phone = "";

        @SerializedName("NIF")
        String NIF = "";

        /**
         * createNewUser always overwrites this default with the interactor's zipcode field, which
         * stays -1 until a full request sets it.
         */
        @SerializedName("CodPostal")
        int zipcode = 6969;

        @SerializedName("DMC")
        int DMC = 0;

        @SerializedName("MD5Pass")
        String password = "";
    }
}

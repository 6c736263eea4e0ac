/*
 * Logs a user in by one of three routes chosen from the state that the execute overloads store: a
 * ready access token, a username and password sent as a token grant, or a username with an
 * MD5-hashed password. Each overload fills the fields and hands the interactor to the executor,
 * and performOperation then picks the route. The two token routes store the token in the
 * repository, fetch its TokenInfo with the authorizer's result and then join the password route in
 * onOperationSuccess. That method saves the session, subscribes to topics for the user and posts
 * the result to the callback on the UI thread.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.FirebaseHelper;
import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.Login;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.TokenInfo;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.LoginService;
import es.jalbelor.aft.network.UserInfoService;
import es.jalbelor.aft.util.Crypto;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor for user login
 */
public abstract class LoginInteractor extends RetryableInteractor implements Login {

    /**
     * Version tag sent only with the username and password login call.
     */
    protected static final String LOGIN_VERSION = "v2";

    /**
     * These fields describe the latest request, and each execute overwrites them, so a second
     * execute before the first completes changes what the first request's callbacks read.
     */
    protected Login.Callback callback = null;
    protected String username = "";
    protected String password = "";
    /**
     * A non-empty accessToken takes priority over isToken in performOperation.
     */
    protected String accessToken = "";
    protected boolean isPasswordCrypted = false;
    protected boolean isToken = false;
    protected LoginService service;
    protected UserInfoService userService;
    protected Authorizer authorizer;
    protected SessionRepository repository;
    protected Executor executor;
    protected UIThread uiThread;

    public LoginInteractor(LoginService service,
                           UserInfoService userService,
                           Authorizer authorizer,
                           SessionRepository repository,
                           Executor executor,
                           UIThread uiThread) {
        this.service = service;
        this.userService = userService;
        this.authorizer = authorizer;
        this.repository = repository;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String username, String password, boolean isToken, Callback callback) {
        // Delegates with isPasswordCrypted false, so the password is hashed with Crypto.md5 before
        // the password login.
        execute(username, password, false, isToken, callback);
    }

    @Override
    public void execute(String username, String password, boolean isPasswordCrypted, boolean isToken, Callback callback) {
        if (callback != null) {
            // The token is cleared so that one left from an earlier access-token login does not
            // override this username and password request in performOperation.
            accessToken = "";
            this.callback = callback;
            this.username = username;
            this.password = password;
            this.isPasswordCrypted = isPasswordCrypted;
            this.isToken = isToken;
            executor.run(this);
        } else {
            throw new IllegalArgumentException("Login callback must not be null");
        }
    }

    @Override
    public void execute(String accessToken, Callback callback) {
        // Only accessToken and callback are set; username, password and isToken keep earlier
        // values, which are ignored when the token is non-empty, but if an empty token is passed
        // the earlier isToken decides the route.
        if (callback != null) {
            this.callback = callback;
            this.accessToken = accessToken;
            executor.run(this);
        } else {
            throw new IllegalArgumentException("Login callback must not be null");
        }
    }

    @Override
    protected void performOperation() {
        // Example: execute("abc", cb) leads to loginWithAccessToken, while execute("u", "p", true,
        // cb) clears the token and leads to loginWithToken.
        if (!accessToken.equals("")) {
            loginWithAccessToken();
        } else if (isToken) {
            loginWithToken();
        } else {
            login();
        }
    }

    /**
     * Actually login with the access token provided
     */
    private void loginWithAccessToken() {
        // No login request is made for this token; it is wrapped in a Token and goes straight to
        // the TokenInfo lookup.
        Token token = new Token();
        token.setAccessToken(accessToken);

        onOperationGenerateTokenSuccess(token);
    }

    /**
     * Actually log in using the token provided.
     */
    private void loginWithToken() {
        // Username and password are sent unchanged with the grant type "password"; unlike login(),
        // no hashing is applied, and the TokenInfo step follows on success.
        service.loginWithToken(this.username, this.password, "password", new retrofit.Callback<Token>() {
            @Override
            public void success(Token token, Response response) {
                onOperationGenerateTokenSuccess(token);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    /**
     * Actually log in using the given username and password.
     */
    protected void login() {
        // The password is hashed with Crypto.md5 unless the caller marked it as already hashed,
        // and the returned token goes straight to onOperationSuccess without a TokenInfo request.
        service.login(this.username,
                isPasswordCrypted ? this.password : Crypto.md5(this.password),
                "password",
                LOGIN_VERSION, new retrofit.Callback<Token>() {
                    @Override
                    public void success(Token token, Response response) {
                        onOperationSuccess(token);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    /**
     * Callback for retrieving {@link TokenInfo} information
     *
     * @param token token
     */
    private void onOperationGenerateTokenSuccess(final Token token) {
        // The session is stored before authorizer.execute() is called for the info request; if
        // that request fails, the token stays stored while the callback receives onErrorLogin.
        repository.setSession(token);

        userService.infoAboutToken(authorizer.execute(), new retrofit.Callback<TokenInfo>() {
            @Override
            public void success(TokenInfo tokenInfo, Response response) {
                token.setInformation(tokenInfo);

                onOperationSuccess(token);
            }

            @Override
            public void failure(RetrofitError error) {
                // A TokenInfo failure calls onOperationError directly rather than handleError.
                onOperationError();
            }
        });
    }

    /**
     * To be executed after a successful login
     *
     * @param token token
     */
    protected void onOperationSuccess(final Token token) {
        // On the token routes this stores the session again, with the same Token object now
        // carrying its TokenInfo.
        repository.setSession(token);

        // Topics are keyed by the token's username, and the subscription happens before the UI
        // callback is posted.
        FirebaseHelper.subscribeToTopics(token.getUsername());

        // The success callback runs through uiThread.post, not on the thread that received the
        // response.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccessful(token);
            }
        });
    }

    @Override
    protected void onOperationError() {
        // Errors reach the callback through the UI thread as well.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorLogin();
            }
        });
    }
}

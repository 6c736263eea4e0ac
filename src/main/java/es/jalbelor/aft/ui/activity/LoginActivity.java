/*
 * Checks the two fields locally, then runs the login interactor with this activity as its
 * callback. While a request is out, the progress bar shows and the button is disabled, so a second
 * request cannot start. Success closes the screen; failure re-enables the button and shows an
 * error. Two links open the forgot-password and sign-up dialogs, and a launch after logout shows a
 * one-time message.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.users.logic.interfaces.Login;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.ui.fragment.ForgotPasswordDialogFragment;
import es.jalbelor.aft.ui.fragment.SignUpDialogFragment;
import es.jalbelor.aft.ui.view.AFTSnackbarHelper;
import es.jalbelor.aft.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Asks for the customer's user and password and logs in. The result is OK once the session is
 * open; going back leaves it cancelled.
 */
public class LoginActivity extends BaseActivity implements Login.Callback {

    /**
     * Read only in onCreate; getLaunchIntent is the way to set it.
     */
    protected static final String EXTRA_IS_LOGOUT = "LoginActivity.EXTRA_IS_LOGOUT";

    @BindView(R.id.login_username)
    EditText usernameEdit = null;

    @BindView(R.id.login_password)
    EditText passwordEdit = null;

    @BindView(R.id.login_button)
    Button loginButton = null;

    @BindView(R.id.login_progress)
    ProgressBar progress = null;

    @Inject
    Login login = null;

    /**
     * isLogout tells the customer that the session was closed.
     */
    public static Intent getLaunchIntent(Context context, boolean isLogout) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_IS_LOGOUT, isLogout);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start. After the activity is recreated, for example on rotation, the
        // saved state is non-null and the message is not repeated.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_IS_LOGOUT, false)) {
            AFTSnackbarHelper.make(loginButton, R.string.logout_done, AFTSnackbarHelper.LENGTH_LONG).show();
        }
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.login_button)
    void onLoginClicked() {
        // The username is trimmed, so one made only of spaces becomes empty. The password is sent
        // exactly as typed, spaces included.
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();

        if (StringUtil.isNullOrEmpty(username) || StringUtil.isNullOrEmpty(password)) {
            AFTSnackbarHelper.make(loginButton, R.string.login_empty_fields, AFTSnackbarHelper.LENGTH_LONG).show();
            return;
        }

        // Disables the button before the request, so repeated taps cannot start a second login.
        showProgress(true);

        login.execute(username, password, false, this);
    }

    @Override
    public void onLoginSuccessful(Token token) {
        // The progress is left on because the screen closes straight away.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onErrorLogin() {
        // Re-enables the button so the customer can correct the fields and try again.
        showProgress(false);

        AFTSnackbarHelper.make(loginButton, R.string.login_error, AFTSnackbarHelper.LENGTH_LONG).show();
    }

    @OnClick(R.id.login_forgot_password)
    void onForgotPasswordClicked() {
        // The tag names the dialog inside the fragment manager.
        ForgotPasswordDialogFragment.newInstance().show(getSupportFragmentManager(), "forgot_password");
    }

    @OnClick(R.id.login_sign_up)
    void onSignUpClicked() {
        SignUpDialogFragment.newInstance(false).show(getSupportFragmentManager(), "sign_up");
    }

    private void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(!show);
    }
}

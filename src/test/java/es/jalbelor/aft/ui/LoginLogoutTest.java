/*
 * Robolectric tests for the session lifecycle: starting without a session, logging in, refused
 * logins and logging out. The home screen starts LoginActivity for a result when there is no
 * session, and startAndLogIn from AppTestCase completes that login. Whether a session exists is
 * checked through a new SessionRepositoryImpl over the application context, so the session is kept
 * there and not in any activity. The login tests wait for snackbars because login checks run
 * asynchronously.
 */
package es.jalbelor.aft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.users.repository.SessionRepositoryImpl;
import es.jalbelor.aft.ui.activity.AFTHomeActivity;
import es.jalbelor.aft.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest extends AppTestCase {

    @Test
    public void startWithoutSessionOpensLogin() {
        // No login happens first, so the home screen finds no session and has to redirect.
        AFTHomeActivity home = Robolectric.buildActivity(AFTHomeActivity.class).setup().get();

        // Login is started for a result, so it is read from the for-result queue rather than the
        // plain start queue.
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginReachesHomeWithCustomerNameInSideMenu() {
        AFTHomeActivity home = startAndLogIn();

        // The customer name is loaded after login, so the test waits until the text is no longer
        // empty.
        waitFor(() -> ((TextView) home.findViewById(R.id.customer_name_text)).getText().length() > 0);
        // The side menu shows the customer's name followed by the customer code in parentheses.
        assertEquals("Ferretería Demo (4711)", ((TextView) home.findViewById(R.id.customer_name_text)).getText().toString());
        assertFalse(home.isFinishing());
        assertNotNull(new SessionRepositoryImpl(RuntimeEnvironment.getApplication()).getSession());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), false)).setup().get();

        // Same user as the successful login, but a wrong password, so the backend refuses it.
        typeCredentials(login, USER, "wrong");
        waitFor(() -> string(R.string.login_error).equals(snackbarText(login)));

        assertFalse(login.isFinishing());
        // The button is enabled again after the failure so the user can retry.
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        assertNull(new SessionRepositoryImpl(RuntimeEnvironment.getApplication()).getSession());
    }

    @Test
    public void emptyFieldShowsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), false)).setup().get();

        // An empty password is rejected on the screen with its own message, so no backend call
        // decides it.
        typeCredentials(login, USER, "");
        waitFor(() -> snackbarText(login) != null);

        assertEquals(string(R.string.login_empty_fields), snackbarText(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutClosesSessionAndShowsLogin() {
        AFTHomeActivity home = startAndLogIn();

        // Logout needs no wait: the session is gone and the login screen queued as soon as the
        // click returns.
        home.findViewById(R.id.menu_logout).performClick();

        assertNull(new SessionRepositoryImpl(RuntimeEnvironment.getApplication()).getSession());
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is told that it was reached through logout through a boolean extra
        // under this key.
        assertTrue(next.getBooleanExtra("LoginActivity.EXTRA_IS_LOGOUT", false));
    }
}

package es.jalbelor.aft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import es.jalbelor.aft.backend.ShopBackend;
import es.jalbelor.aft.di.AppModule;
import es.jalbelor.aft.ui.activity.AFTHomeActivity;
import es.jalbelor.aft.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the backend replacement on 127.0.0.1, as the demo customer.
 */
public abstract class AppTestCase {

    protected static final String USER = "demo";
    protected static final String PASSWORD = "aft2024";

    protected static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ShopBackend.start();
        System.setProperty(AppModule.API_URL_PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Lets what a test leaves queued on the main looper run out, so that nothing carries over to
     * the next test through static state (ButterKnife's click debouncing, the snackbar queue).
     */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * Runs the main looper until the condition holds; background threads and HTTP go on meanwhile.
     * The clock moves on too, so that timed messages (snackbars left by an earlier test) expire.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the credentials in the login screen and presses the button.
     */
    protected static void typeCredentials(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * Starts the app without a session, logs in through the login screen it opens and hands the
     * result back to the home screen, as the system does. Returns the home screen after login.
     */
    protected static AFTHomeActivity startAndLogIn() {
        ActivityController<AFTHomeActivity> controller = Robolectric.buildActivity(AFTHomeActivity.class).setup();
        AFTHomeActivity home = controller.get();
        Intent loginIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        // Taken off the started activities too, so that tests see only what starts after login.
        shadowOf(home).getNextStartedActivity();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        typeCredentials(login, USER, PASSWORD);
        waitFor(login::isFinishing);

        shadowOf(home).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static String snackbarText(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text != null ? ((TextView) text).getText().toString() : null;
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}

/*
 * Walks the app's start by hand against the backend replacement, turning each reached screen into
 * console text and a PNG. Building the home screen with no session makes it start the login for a
 * result. The test captures that intent, builds the login screen from it and types the demo
 * credentials. It then hands the login's result back to the home screen and waits for home content
 * from the backend. show fixes a layout size, prints visible texts depth-first and draws the
 * window into a bitmap.
 */
package es.jalbelor.aft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.jalbelor.aft.ui.activity.AFTHomeActivity;
import es.jalbelor.aft.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (not part of the test run): starts the backend replacement, opens
 * the app at its launcher, shows the login screen, logs in as the demo customer and shows the
 * home screen. Each screen's texts are printed and a PNG of it is written under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        ActivityController<AFTHomeActivity> controller = Robolectric.buildActivity(AFTHomeActivity.class).setup();
        // Kept to build the login screen and later to deliver its result with receiveResult, as
        // the system would after the login finishes.
        Intent loginIntent = shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        show(login, "target/start-login.png");

        typeCredentials(login, USER, PASSWORD);
        // The login answer arrives from a background call, so the looper is run until the login
        // screen finishes itself.
        waitFor(login::isFinishing);
        shadowOf(controller.get()).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // Logging in applies the customer's language, which recreates the home screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Taken only after idling. The wait needs both the customer name and at least one home
        // block, because each arrives separately from the backend.
        AFTHomeActivity home = controller.get();
        waitFor(() -> ((TextView) home.findViewById(R.id.customer_name_text)).getText().length() > 0
                && ((ViewGroup) home.findViewById(R.id.home_blocks_container)).getChildCount() > 0);

        show(home, "target/start-home.png");
    }

    /**
     * Measures and lays out the whole window at exactly 480 by 800 pixels, so every PNG has that
     * size whatever the device configuration; the target directory must exist or FileOutputStream
     * throws.
     */
    private static void show(Activity activity, String png) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screenshot: " + png + ")");
    }

    /**
     * Depth-first over the view tree: a TextView with text prints it; an empty TextView prints its
     * hint in brackets; nothing prints when there is neither.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("   [" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

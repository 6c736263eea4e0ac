/*
 * Runs account flows end to end against the backend replacement, which stays up for the whole
 * class. The flows are sign-up from the login screen and from the side menu, password reminder and
 * change, saving a GPS position, and the invoicing, shipping and price-request screens. Tests
 * press real buttons and dialog buttons, idle the main looper so posted work has run, and wait for
 * backend answers. They then check both what the UI shows and what the backend's JSON data
 * recorded. Backend changes persist between tests in the class; only the password test undoes its
 * change.
 */
package es.jalbelor.aft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.backend.ShopBackend;
import es.jalbelor.aft.ui.activity.AFTHomeActivity;
import es.jalbelor.aft.ui.activity.InvoiceDataActivity;
import es.jalbelor.aft.ui.activity.LoginActivity;
import es.jalbelor.aft.ui.activity.PreviewOrderActivity;
import es.jalbelor.aft.ui.activity.RequestPricesActivity;
import es.jalbelor.aft.ui.activity.ShippingDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

    @Test
    public void loginScreenSendsRequestToBecomeCustomer() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_sign_up).performClick();
        AlertDialog dialog = latestDialog();
        // Opened from the login screen, the form has no tax-id field; from the side menu it hides
        // the company field instead.
        assertEquals(View.GONE, dialog.findViewById(R.id.sign_up_nif).getVisibility());

        fill(dialog, R.id.sign_up_name, "Ana Ruiz");
        fill(dialog, R.id.sign_up_phone, "600111222");
        accept(dialog);
        // With only name and phone filled, accepting shows the empty-fields error and keeps the
        // dialog open.
        assertEquals(string(R.string.dialog_empty_fields), errorText(dialog));

        fill(dialog, R.id.sign_up_email, "ana@bricoruiz.example");
        fill(dialog, R.id.sign_up_company, "Bricolaje Ruiz");
        accept(dialog);
        // Once e-mail and company are also filled, the request is sent and the dialog closes when
        // the backend answers.
        waitFor(() -> !dialog.isShowing());
        assertEquals(string(R.string.sign_up_request_done), ShadowToast.getTextOfLatestToast());
        // The last entry of the backend's signUpRequests is the request just sent.
        JsonObject request = last(backend.data.getAsJsonArray("signUpRequests"));
        assertEquals("Bricolaje Ruiz", request.get("empresa").getAsString());
        assertEquals("600111222", request.get("telefono").getAsString());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void sideMenuSignUpMapsEachRefusalThenCreatesAccount() {
        AFTHomeActivity home = startAndLogIn();
        home.findViewById(R.id.menu_sign_up).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.sign_up_company).getVisibility());
        fill(dialog, R.id.sign_up_name, "Suministros Norte");
        fill(dialog, R.id.sign_up_phone, "944000000");
        fill(dialog, R.id.sign_up_password, "norte2026");
        fill(dialog, R.id.sign_up_zipcode, "48001");

        // Each row gives e-mail, tax id, the sign_up_dmc value and the expected dialog error. Row
        // one uses an address the backend already knows (the reminder test accepts it). Row two
        // uses the demo customer's tax id, shown in the invoice test below. Row three keeps both
        // values new but uses 999.
        String[][] attempts = {
                {"compras@ferreteria-demo.example", "B87654321", "101", string(R.string.sign_up_duplicate_email)},
                {"norte@suministros.example", "B12345678", "101", string(R.string.sign_up_duplicate_nif)},
                {"norte@suministros.example", "B87654321", "999", string(R.string.sign_up_dmc_error)}};
        for (String[] attempt : attempts) {
            fill(dialog, R.id.sign_up_email, attempt[0]);
            fill(dialog, R.id.sign_up_nif, attempt[1]);
            fill(dialog, R.id.sign_up_dmc, attempt[2]);
            accept(dialog);
            // Waited for, not asserted, because each answer comes from a background call. The
            // dialog stays open between refusals, so each row overwrites the same fields.
            waitFor(() -> attempt[3].equals(errorText(dialog)));
        }

        // Only this value changes from the last refused row, so 205 with the new e-mail and tax id
        // is what gets accepted.
        fill(dialog, R.id.sign_up_dmc, "205");
        accept(dialog);
        waitFor(() -> !dialog.isShowing());
        assertEquals(string(R.string.sign_up_account_done), ShadowToast.getTextOfLatestToast());

        // The new customer logs in with its e-mail and password.
        LoginActivity login = openLogin();
        typeCredentials(login, "norte@suministros.example", "norte2026");
        waitFor(login::isFinishing);

        // Its account data starts empty, and its address has no position to compare with.
        for (Class<?> screen : new Class<?>[]{InvoiceDataActivity.class, ShippingDataActivity.class, RequestPricesActivity.class}) {
            @SuppressWarnings("unchecked")
            Activity data = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // Built without an intent, each data screen shows its empty view for the new customer.
            waitFor(() -> data.findViewById(R.id.account_data_empty).getVisibility() == View.VISIBLE);
        }
        // Granted before the fix is simulated, so the app may read the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        simulateLocation(43.263, -2.935, 1000);
        home.findViewById(R.id.menu_update_gps).performClick();
        AlertDialog gps = latestDialog();
        // For this customer the dialog shows the error message instead of a distance check.
        waitFor(() -> string(R.string.update_gps_error).equals(message(gps)));

        // With two drills in its cart, it places an order from the preview.
        JsonObject customer = ShopBackend.find(backend.array("customers"), "username", "norte@suministros.example");
        // The cart is written straight into the customer's backend record instead of being filled
        // through the UI.
        customer.add("cart", JsonParser.parseString("[{\"code\":\"10010001\",\"units\":2}]"));
        PreviewOrderActivity preview = Robolectric.buildActivity(PreviewOrderActivity.class, PreviewOrderActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Both the normal payment option and the confirm button appear only after the preview has
        // loaded.
        waitFor(() -> preview.findViewById(R.id.normal_radio_button).getVisibility() == View.VISIBLE && preview.findViewById(R.id.confirm_order_button) != null);
        preview.findViewById(R.id.normal_radio_button).performClick();
        preview.findViewById(R.id.confirm_order_button).performClick();
        // Confirms the order in the dialog the confirm button opens.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The backend empties the cart when the order is placed, so that is the signal the order
        // went through.
        waitFor(() -> customer.getAsJsonArray("cart").size() == 0);
        // The last recorded order carries the new customer's code as its customer.
        assertEquals(customer.get("code"), last(backend.array("orders")).get("cliente"));
    }

    @Test
    public void forgottenPasswordFromLoginAndSideMenu() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_forgot_password).performClick();
        AlertDialog dialog = latestDialog();

        fill(dialog, R.id.forgot_password_email, "nadie@example.com");
        accept(dialog);
        // An unknown address leaves the dialog open with the error, and the next assert checks it
        // stayed open.
        waitFor(() -> string(R.string.forgot_password_error).equals(errorText(dialog)));
        assertTrue(dialog.isShowing());

        fill(dialog, R.id.forgot_password_email, "compras@ferreteria-demo.example");
        accept(dialog);
        waitFor(() -> !dialog.isShowing());
        assertEquals(string(R.string.forgot_password_done), ShadowToast.getTextOfLatestToast());
        // Exactly one reminder, so the refused address recorded none.
        assertEquals(1, backend.data.getAsJsonArray("passwordReminders").size());

        AFTHomeActivity home = startAndLogIn();
        home.findViewById(R.id.menu_reset_password).performClick();
        // The side menu opens the same reminder dialog, found by its e-mail field.
        assertNotNull(latestDialog().findViewById(R.id.forgot_password_email));
    }

    @Test
    public void changedPasswordRefusesWrongOldOneAndThenLogsIn() {
        AFTHomeActivity home = startAndLogIn();
        home.findViewById(R.id.menu_change_password).performClick();
        AlertDialog dialog = latestDialog();
        // New and repeated passwords are set once; only the old password changes between the two
        // accepts.
        fill(dialog, R.id.update_password_new, "nueva2026");
        fill(dialog, R.id.update_password_repeat, "nueva2026");

        fill(dialog, R.id.update_password_old, "incorrecta");
        accept(dialog);
        // A wrong old password keeps the dialog open with update_password_error.
        waitFor(() -> string(R.string.update_password_error).equals(errorText(dialog)));

        fill(dialog, R.id.update_password_old, PASSWORD);
        accept(dialog);
        waitFor(() -> !dialog.isShowing());
        assertEquals(string(R.string.update_password_done), ShadowToast.getTextOfLatestToast());

        // The finally block removes the demo record's passwordMd5 entry even when a check fails,
        // because later tests in the class log in as the demo customer on the same backend.
        try {
            LoginActivity login = openLogin();
            typeCredentials(login, USER, PASSWORD);
            // The old password is now refused, shown in the login screen's snackbar.
            waitFor(() -> string(R.string.login_error).equals(snackbarText(login)));
            // Lets queued main-looper work run before the second press, as the base class does
            // between tests because of click debouncing.
            shadowOf(Looper.getMainLooper()).idle();
            typeCredentials(login, USER, "nueva2026");
            waitFor(login::isFinishing);
        } finally {
            demo().remove("passwordMd5");
        }
    }

    @Test
    public void gpsLocationIsCheckedAndSaved() {
        AFTHomeActivity home = startAndLogIn();
        TextView gpsEntry = home.findViewById(R.id.menu_update_gps);
        // Before a position is saved the entry reads menu_register_gps; after saving it switches
        // to menu_update_gps, which the wait below checks.
        assertEquals(string(R.string.menu_register_gps), gpsEntry.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Too far from the customer's address: not offered.
        simulateLocation(41.385064, 2.173403, 1000);
        home.findViewById(R.id.menu_update_gps).performClick();
        AlertDialog far = latestDialog();
        waitFor(() -> string(R.string.update_gps_too_far).equals(message(far)));
        // A refused position leaves the save button disabled.
        assertFalse(far.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Dismissed and idled, so the next menu press opens a fresh dialog and latestDialog
        // returns that one.
        far.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // This fix has a later time than the first one's 1000.
        simulateLocation(40.417500, -3.703000, 2000);
        home.findViewById(R.id.menu_update_gps).performClick();
        AlertDialog near = latestDialog();
        // The save button is enabled only once the check for this position has passed.
        waitFor(() -> near.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        assertEquals(string(R.string.update_gps_checked, 40.4175, -3.703, 105), message(near));
        near.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !near.isShowing());

        waitFor(() -> string(R.string.menu_update_gps).equals(gpsEntry.getText().toString()));
        // The backend's demo record now holds the saved latitude and gpsOk set to true.
        assertEquals(40.4175, demo().getAsJsonObject("gps").get("lat").getAsDouble(), 1e-9);
        assertTrue(demo().get("gpsOk").getAsBoolean());
    }

    @Test
    public void invoicingShippingAndPriceRequestScreensShowBackendData() {
        AFTHomeActivity home = startAndLogIn();
        // Three parallel arrays indexed together: the menu entry, the screen class the started
        // intent must name, and the expected text of each block in order.
        int[] entries = {R.id.menu_invoice_data, R.id.menu_shipping_data, R.id.menu_request_prices};
        Class<?>[] screens = {InvoiceDataActivity.class, ShippingDataActivity.class, RequestPricesActivity.class};
        String[][] expected = {
                {"Ferretería Demo S.L.\nNIF: B12345678\nCalle Mayor 12\n28013 Madrid (Madrid)"},
                {"Tienda\nCalle Mayor 12\n28013 Madrid (Madrid)\nTel. 910000001",
                        "Almacén\nPolígono Sur, nave 4\n28906 Getafe (Madrid)\nTel. 910000002"},
                {"01/12/2026 · 10010001 Taladro percutor 750 W\n20 uds. · Respondida · 44,50 €",
                        "10/12/2026 · 10050001 Linterna LED recargable\n50 uds. · Pendiente"}};

        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The intent the menu started is checked for its target and then used to build the
            // screen, as the system would.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());

            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
            LinearLayout blocks = screen.findViewById(R.id.account_data_container);
            String[] texts = expected[i];
            // Waits for the exact block count, then compares each block's full text, line breaks
            // included.
            waitFor(() -> blocks.getChildCount() == texts.length);
            for (int j = 0; j < texts.length; j++) {
                assertEquals(texts[j], ((TextView) blocks.getChildAt(j)).getText().toString());
            }
        }
    }

    private static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class, LoginActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), false))
                .setup().get();
    }

    /**
     * Enables the GPS provider on the shadow LocationManager and pushes the fix, so the app gets
     * it as the latest GPS location.
     */
    private static void simulateLocation(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    private static AlertDialog latestDialog() {
        // Idles first, so a dialog shown by posted work already exists when the latest one is
        // asked for.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The id must be an EditText inside this dialog; otherwise the call fails with an exception.
     */
    private static void fill(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void accept(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the click's posted work, and any dialog or toast it shows, exist before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String errorText(AlertDialog dialog) {
        TextView error = dialog.findViewById(R.id.dialog_error);
        // Null while the error view is hidden, so the waits' string(...).equals(errorText(...))
        // stay false until the error shows.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the alert's message text view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static JsonObject demo() {
        // Looked up in the backend's own data, so a change to this record is what the backend
        // holds, as the password test's finally block relies on.
        return ShopBackend.find(backend.data.getAsJsonArray("customers"), "username", USER);
    }

    private static JsonObject last(JsonArray array) {
        // Throws on an empty array, since the index would be -1.
        return array.get(array.size() - 1).getAsJsonObject();
    }
}

/*
 * Drives the cart, order preview and order confirmation screens under Robolectric against the
 * backend replacement reached through the inherited `backend`, checking both what the screens show
 * and what ends up in the backend's JSON. `resetCart` runs before each test and rewrites the demo
 * customer's object in the backend data. It also drops the orders that carry `formaPago`, which is
 * the same mark `newOrders` uses to find orders placed by these tests. Tests open screens through
 * `openCart` and `openPreview`, which log in only when no session exists. They read results with
 * `screen` and `text`, and the `screen` helpers idle the main looper first. Tests also change
 * `customer` part-way through to alter what the next opened screen loads, and read it back after
 * the app acts.
 */
package es.jalbelor.aft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.backend.ShopBackend;
import es.jalbelor.aft.domain.users.repository.SessionRepositoryImpl;
import es.jalbelor.aft.ui.activity.AFTProductActivity;
import es.jalbelor.aft.ui.activity.AFTShoppingCartActivity;
import es.jalbelor.aft.ui.activity.OrderDetailActivity;
import es.jalbelor.aft.ui.activity.OrdersTabActivity;
import es.jalbelor.aft.ui.activity.PreviewOrderActivity;
import es.jalbelor.aft.ui.activity.ProductListActivity;
import es.jalbelor.aft.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The cart, its order preview and the order confirmation, as the demo customer whose cart holds
 * 2 drills (48,90€) and 1 tape measure (3,25€, no stock).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ShoppingCartTest extends AppTestCase {

    /**
     * The demo customer's object inside the backend data, looked up again before each test. Writes
     * to it change what the app loads next, and assertions read `cart`, `lists` and `rti` from it
     * after the app has acted.
     */
    private JsonObject customer;

    /**
     * The backend is reached from static helpers such as `newOrders`, so its data outlives a
     * single test; this puts back every customer field and order that the tests change.
     */
    @Before
    public void resetCart() {
        customer = ShopBackend.find(backend.array("customers"), "username", USER);
        // Two units of `10010001` and one of `10030001`, the two lines the class comment
        // describes.
        customer.add("cart", JsonParser.parseString("[{\"code\":\"10010001\",\"units\":2},{\"code\":\"10030001\",\"units\":1}]"));
        if (backend.data.has("orders")) {
            JsonArray orders = backend.array("orders");
            // The loop walks backwards so that removing index i does not shift entries it has yet
            // to visit. Only orders with `formaPago` go, so orders without that field stay.
            for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).getAsJsonObject().has("formaPago")) orders.remove(i);
        }
        customer.addProperty("allowedToPlaceOrders", true);
        // With no `rti`, no delivery point is set, which lets
        // `deliveryPointAndStockProblemsAreSolvedFromThePreview` wait on `customer.has("rti")`.
        customer.remove("rti");
        // All three payment kinds are allowed; `transferOrderEmptiesTheCartAndIsConfirmed`
        // replaces this with an empty object.
        customer.add("paymentTypes", JsonParser.parseString("{\"normal\":true,\"card\":true,\"transfer\":true}"));
    }

    @Test
    public void cartShowsLinesAndTotalAndChangesThem() {
        // The drills go in through the add-to-cart of a product list.
        customer.add("cart", JsonParser.parseString("[{\"code\":\"10030001\",\"units\":1}]"));
        // The product list needs a session, and `logIn` starts one only if there is none yet.
        logIn();
        AFTProductActivity list = Robolectric.buildActivity(AFTProductActivity.class,
                AFTProductActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ProductListActivity.PAGE_LATEST)).setup().get();
        RecyclerView grid = list.findViewById(R.id.grid_product_recycler);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass the RecyclerView has no child views, so
        // `getChildAt(0)` would be null; 480×4000 px lays out the first cards.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        assertEquals("10010001", ((TextView) grid.getChildAt(0).findViewById(R.id.product_code_text)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.add_to_cart_button).performClick();
        // Idling lets the quantity picker's DialogFragment commit, so the `findFragmentByTag`
        // lookup below finds it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("quantity_selector")).getDialog();
        ((EditText) picker.findViewById(R.id.quantity_input)).setText("2");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The snackbar confirms the add, so the backend cart holds the drills before the cart
        // screen opens.
        waitFor(() -> string(R.string.product_added).equals(snackbarText(list)));

        AFTShoppingCartActivity cart = openCart();
        assertTrue(screen(cart).contains("Taladro percutor 750 W"));
        assertTrue(screen(cart).contains("Cinta métrica 5 m"));
        // 2 × 48.90 + 3.25 = 101.05, formatted with `%.2f` as the app's total is.
        assertEquals(String.format("%.2f€ + IVA", 101.05f), text(cart, R.id.total_price));

        // One more drill, from the row's + control.
        row(cart, 1).findViewById(R.id.product_quantity_selector_add).performClick();
        // Three drills: 3 × 48.90 + 3.25 = 149.95. Row 1 is the drill because it entered the cart
        // after the tape measure.
        waitFor(() -> String.format("%.2f€ + IVA", 149.95f).equals(text(cart, R.id.total_price)));
        assertEquals("3", ((TextView) row(cart, 1).findViewById(R.id.product_quantity_text)).getText().toString());
        // The suggestions of that reload arrive on their own; they must not land after the next one.
        long settled = System.currentTimeMillis() + 1000;
        // A condition that only checks the clock turns `waitFor` into a one-second pause.
        waitFor(() -> System.currentTimeMillis() > settled);

        // The tape measure removed from the cart.
        row(cart, 0).findViewById(R.id.remove_product_button).performClick();
        waitFor(() -> !screen(cart).contains("Cinta métrica 5 m"));
        // Only the drill line is left in the backend cart.
        assertEquals(1, customer.getAsJsonArray("cart").size());

        // Suggestions: products of the categories in the cart that it does not hold; none for a drill.
        waitFor(() -> cart.findViewById(R.id.suggestions_container).getVisibility() == View.GONE);

        // Clearing asks first; the positive button of that dialog empties the cart.
        cart.findViewById(R.id.clear_cart_button).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> cart.findViewById(R.id.empty_cart_text).getVisibility() == View.VISIBLE);
        // The backend cart is emptied too, not just the screen.
        assertEquals(0, customer.getAsJsonArray("cart").size());
    }

    @Test
    public void discountCodeIsKeptWhenValidAndShowsItsReasonOtherwise() {
        // Starts from the reset cart: two drills and one tape measure.
        AFTShoppingCartActivity cart = openCart();
        // With the tape measure in the cart, suggestions do show; waiting for them lets the cart
        // finish loading before the first code is applied.
        waitFor(() -> cart.findViewById(R.id.suggestions_container).getVisibility() == View.VISIBLE);

        // An unknown code shows its reason and leaves the applied-discount container hidden.
        applyCode(cart, "NOEXISTE");
        waitFor(() -> string(R.string.discount_code_unknown).equals(text(cart, R.id.voucher_description)));
        assertEquals(View.GONE, cart.findViewById(R.id.descuento_aplicado_cont).getVisibility());

        applyCode(cart, "VERANO25");
        // An expired code reports its expiry date as the reason.
        waitFor(() -> "El código caducó el 30/09/2025".equals(text(cart, R.id.voucher_description)));

        applyCode(cart, "BIENVENIDA10");
        // A valid code swaps the entry container for the applied one, which shows the code and its
        // percentage.
        waitFor(() -> cart.findViewById(R.id.descuento_aplicado_cont).getVisibility() == View.VISIBLE);
        assertEquals("BIENVENIDA10", text(cart, R.id.applied_discount_code));
        assertEquals("10% de descuento en este pedido", text(cart, R.id.voucher_description));
        assertEquals(View.GONE, cart.findViewById(R.id.aplicar_descuento_cont).getVisibility());

        // The preview takes the kept code: 10% off the 101,05€ of the lines.
        PreviewOrderActivity preview = openPreview();
        // 10% of 101.05 is about 10.10. The subtotal of 90.95 is 101.05 less that amount.
        assertTrue(screen(preview).contains(string(R.string.preview_discount, "BIENVENIDA10", 10.1f)));
        assertTrue(screen(preview).contains(string(R.string.preview_subtotal, 90.95f)));

        cart.findViewById(R.id.remove_discount_button).performClick();
        // There is no `waitFor` here, so idling lets the click's updates run before the visibility
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Removing the code brings back the entry field, and a newly opened preview no longer
        // names it.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.aplicar_descuento_cont).getVisibility());
        assertFalse(screen(openPreview()).contains("BIENVENIDA10"));
    }

    @Test
    public void cartGoesIntoAWishList() {
        AFTShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.add_to_wishlist_button).performClick();
        // The latest dialog counts only once it is an AlertDialog with a list, meaning the
        // wish-list picker has loaded.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialog().getListView() != null);

        ListView lists = dialog().getListView();
        // Picks the first wish list, which the snackbar names and whose id is "1".
        lists.performItemClick(lists.getChildAt(0), 0, 0);
        waitFor(() -> string(R.string.cart_added_to_wishlist, "Pedido semanal").equals(snackbarText(cart)));
        JsonArray items = ShopBackend.find(customer.getAsJsonArray("lists"), "id", "1").getAsJsonArray("items");
        assertNotNull(ShopBackend.find(items, "code", "10030001"));
        // The cart holds 2 drills, so 6 units show that the cart's units were added to what the
        // list held rather than replacing it.
        assertEquals(6, ShopBackend.find(items, "code", "10010001").get("units").getAsInt());
    }

    @Test
    public void previewShowsTotalsAndStockAndRefusesOrdersBelowTheMinimumOrWhenNotAllowed() {
        PreviewOrderActivity preview = openPreview();
        // Subtotal 101.05; VAT of 21.22 is 21% of 101.05 to the cent (21.2205); the total of
        // 122.27 is their sum.
        assertTrue(screen(preview).contains(string(R.string.preview_subtotal, 101.05f)));
        assertTrue(screen(preview).contains(string(R.string.preview_iva, 21.22f)));
        assertTrue(screen(preview).contains(string(R.string.preview_total, 122.27f)));
        // The tape measure line reports a stock of 0.
        assertTrue(screen(preview).contains(string(R.string.preview_line_no_stock, 0)));

        // The filter leaves the lines that match it.
        ((EditText) preview.findViewById(R.id.filter_input)).setText("cinta");
        // `screen` skips views that are not visible, so the filtered-out drill row contributes no
        // text.
        assertFalse(screen(preview).contains("Taladro"));
        ((EditText) preview.findViewById(R.id.filter_input)).setText("");

        // A customer not allowed to order, as known from the login.
        customer.addProperty("allowedToPlaceOrders", false);
        // Closing the session makes the next `logIn` log in again, so the app reads the changed
        // flag.
        new SessionRepositoryImpl(RuntimeEnvironment.getApplication()).closeSession();
        preview = openPreview();
        preview.findViewById(R.id.confirm_order_button).performClick();
        // The refusal appears inside a dialog, so its text is read from that dialog's window.
        assertTrue(screen(dialog().getWindow().getDecorView()).contains(string(R.string.error_client_not_allowed)));
        customer.addProperty("allowedToPlaceOrders", true);
        // Restores the flag and forces another login so the later previews see it.
        new SessionRepositoryImpl(RuntimeEnvironment.getApplication()).closeSession();

        // Only the tape measure left: 3,25€ does not reach the minimum of 60€.
        customer.add("cart", JsonParser.parseString("[{\"code\":\"10030001\",\"units\":1}]"));
        // The line total of 3.25 is below the minimum of 60, so confirming shows the error and
        // places no order.
        PreviewOrderActivity low = openPreview();
        low.findViewById(R.id.confirm_order_button).performClick();
        waitFor(() -> string(R.string.error_low_price, 60f).equals(snackbarText(low)));
        assertEquals(0, newOrders().size());
    }

    @Test
    public void deliveryPointAndStockProblemsAreSolvedFromThePreview() {
        PreviewOrderActivity preview = openPreview();
        preview.findViewById(R.id.change_rti_button).performClick();
        // The delivery point picker loads its options asynchronously; the option clicked has view
        // id 32, and the stored `rti` ends up as 32.
        waitFor(() -> dialog().findViewById(32) != null);
        dialog().findViewById(32).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The choice is saved asynchronously, so the test waits on the backend's customer before
        // reading it.
        waitFor(() -> customer.has("rti"));
        assertEquals(32, customer.get("rti").getAsInt());

        // The tape measure has no stock: changing it to the stock removes it.
        preview.findViewById(R.id.solve_stock_button).performClick();
        waitFor(() -> dialog().findViewById(R.id.change) != null);
        Dialog solve = dialog();
        // The offered change is to 0 units, the stock, so accepting it removes the line.
        assertEquals(string(R.string.change_to_X, 0), ((TextView) solve.findViewById(R.id.change)).getText().toString());
        solve.findViewById(R.id.change).performClick();
        waitFor(() -> !solve.isShowing() && !screen(preview).contains("Cinta"));
        assertEquals(1, customer.getAsJsonArray("cart").size());
        // No line lacks stock any more, so the solve button hides.
        assertEquals(View.GONE, preview.findViewById(R.id.solve_stock_button).getVisibility());
    }

    @Test
    public void dropshippingOrderGoesToTheCustomersClient() {
        PreviewOrderActivity preview = openPreview();
        preview.findViewById(R.id.dropshipping_check).performClick();
        // `dialog()` idles first, so the dropshipping form is the latest dialog.
        Dialog form = dialog();
        ((EditText) form.findViewById(R.id.dropshipping_name)).setText("Juan Pérez");
        ((EditText) form.findViewById(R.id.dropshipping_address)).setText("C/ Mayor 1");
        ((EditText) form.findViewById(R.id.dropshipping_postal_code)).setText("50001");
        ((EditText) form.findViewById(R.id.dropshipping_town)).setText("Zaragoza");
        ((AlertDialog) form).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The shipping joins the totals.
        waitFor(() -> confirm(preview).contains(string(R.string.order_price_shipping, String.format("%.2f€", 6.5f))));

        // The positive button of the confirmation dialog places the order.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> newOrders().size() == 1);
        JsonObject order = newOrders().get(0).getAsJsonObject();
        assertEquals("Juan Pérez", order.getAsJsonObject("dropshipping").get("nombre").getAsString());
        // The order carries the same customer number the transfer test finds in `cliente`.
        assertEquals(4711, order.getAsJsonObject("dropshipping").get("numClienteAft").getAsInt());
        // The dialog that follows shows the order's `albaran`.
        waitFor(() -> screen(dialog().getWindow().getDecorView()).contains(order.get("albaran").getAsString()));
    }

    @Test
    public void transferOrderEmptiesTheCartAndIsConfirmed() throws Exception {
        // One more tape measure from the row's + control, and a code typed in lower case.
        AFTShoppingCartActivity cart = openCart();
        // In the reset cart row 1 is the tape measure: 2 × 48.90 + 2 × 3.25 = 104.30.
        row(cart, 1).findViewById(R.id.product_quantity_selector_add).performClick();
        waitFor(() -> String.format("%.2f€ + IVA", 104.30f).equals(text(cart, R.id.total_price)));
        // A lower-case code is accepted the same as the upper-case one.
        applyCode(cart, "bienvenida10");
        waitFor(() -> cart.findViewById(R.id.descuento_aplicado_cont).getVisibility() == View.VISIBLE);

        // With no way of paying allowed, the transfer shown is the one chosen.
        customer.add("paymentTypes", new JsonObject());
        // `View.GONE` waits for the usual payment terms to be hidden, because no payment kind is
        // allowed.
        PreviewOrderActivity preview = openPreview(View.GONE);
        // 104.30 less 10% (10.43) is 93.87, and 93.87 × 1.21 = 113.58 is shown in the
        // confirmation.
        assertTrue(confirm(preview).contains(String.format("%.2f€", 113.58f)));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> newOrders().size() == 1);
        JsonObject order = newOrders().get(0).getAsJsonObject();
        assertEquals("TRANSFERENCIA", order.get("formaPago").getAsString());
        // Ten characters, then `T` and hh:mm:ss, with no milliseconds or zone.
        assertTrue(order.get("date").getAsString().matches(".{10}T\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(4711, order.get("cliente").getAsInt());
        assertEquals(2, order.getAsJsonArray("dataLines").size());
        // Units travel as a string; the tape measure line holds 2.
        assertEquals("2", ShopBackend.find(order.getAsJsonArray("dataLines"), "articulo", "10030001").get("uds").getAsString());
        // The subtotal is after the discount: 104.30 − 10.43 = 93.87.
        assertEquals(93.87f, order.get("subtotal").getAsFloat(), 0.001f);
        assertEquals(0, customer.getAsJsonArray("cart").size());
        String number = order.get("pedido").getAsString();
        waitFor(() -> screen(dialog().getWindow().getDecorView()).contains(string(R.string.order_completed_message, number)));
        // Once the order is placed, the preview list empties as the backend cart did.
        waitFor(() -> !screen(preview).contains("Taladro"));

        // Tracking hands on the total after the discount, as the order's detail shows.
        OrdersTabActivity tabs = Robolectric.buildActivity(OrdersTabActivity.class, OrdersTabActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        RecyclerView orders = tabs.findViewById(R.id.orders_recycler);
        // The orders list is complete once it holds 6 rows; row 0 is the one opened.
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 6);
        // Clears the queue of started activities, so the next one taken is the one the detail
        // button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        orders.getChildAt(0).findViewById(R.id.view_order_button).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // The header shows the discounted 93.87, not the 104.30 of the lines.
        assertTrue(text(detail, R.id.order_detail_header).contains(String.format("%.2f €", 93.87f)));
        // Its delivery note prints the discount as a line.
        orders.getChildAt(0).findViewById(R.id.document_button).performClick();
        waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        // The started activity's data is the delivery note's URL on the backend, read as
        // ISO-8859-1 bytes.
        try (InputStream in = new URL(shadowOf(tabs).getNextStartedActivity().getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("Descuento: -10.43 EUR"));
        }
    }

    @Test
    public void cardPaymentReachesThePaymentPage() throws Exception {
        PreviewOrderActivity preview = openPreview();
        preview.findViewById(R.id.credit_card_radio_button).performClick();
        preview.findViewById(R.id.confirm_order_button).performClick();
        // Two positive presses in turn: the confirmation, then the dialog that follows it.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Started screens are queued for the whole app: the login of the home screen may come first.
        Intent[] web = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(preview).getNextStartedActivity();
            if (next != null && WebActivity.class.getName().equals(next.getComponent().getClassName())) web[0] = next;
            // Stops on the web page's intent or on a snackbar. The assertion below fails if the
            // snackbar came first.
            return web[0] != null || snackbarText(preview) != null;
        });
        assertNull(snackbarText(preview));
        String url = web[0].getStringExtra(WebActivity.EXTRA_URL);
        // The URL is passed as the assertion message, so a failure shows what was started.
        assertTrue(url, url.startsWith(backend.url() + "/pasarela/pago?Ds_SignatureVersion=HMAC_SHA256_V1&Ds_MerchantParameters="));

        // The page of the replacement reads the order back from the form; nothing is paid.
        try (InputStream in = new URL(url).openStream()) {
            JsonObject page = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The amount is the full 122.27 total, since no discount code was applied.
            assertEquals(122.27f, page.get("importe").getAsFloat(), 0.001f);
            assertEquals("tarjeta", page.get("metodo").getAsString());
        }
        // Reaching the payment page places no order and leaves both cart lines in place.
        assertEquals(0, newOrders().size());
        assertEquals(2, customer.getAsJsonArray("cart").size());
    }

    /**
     * The dialog shown last, once the main looper has run what is queued.
     */
    private static AlertDialog dialog() {
        // Idling first lets dialogs queued by the last click be shown before the latest one is
        // taken.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void logIn() {
        // Closing the session through `SessionRepositoryImpl` is what makes the next call log in
        // again.
        if (new SessionRepositoryImpl(RuntimeEnvironment.getApplication()).getSession() == null) startAndLogIn();
    }

    /**
     * The orders made from the cart in this test.
     */
    private static JsonArray newOrders() {
        // Collects into a new array, so callers see a snapshot. It is empty when the data has no
        // `orders` key.
        JsonArray made = new JsonArray();
        if (backend.data.has("orders")) {
            for (JsonElement order : backend.array("orders")) if (order.getAsJsonObject().has("formaPago")) made.add(order);
        }
        return made;
    }

    private static AFTShoppingCartActivity openCart() {
        logIn();
        AFTShoppingCartActivity cart = Robolectric.buildActivity(AFTShoppingCartActivity.class,
                AFTShoppingCartActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The cart screen is taken as ready once its total view exists.
        waitFor(() -> cart.findViewById(R.id.total_price) != null);
        return cart;
    }

    private static PreviewOrderActivity openPreview() {
        // The usual payment terms are expected to be visible, as they are with the reset payment
        // types.
        return openPreview(View.VISIBLE);
    }

    /**
     * Opens the preview and waits for its payment table, with the usual terms shown or not.
     */
    private static PreviewOrderActivity openPreview(int normalPayment) {
        logIn();
        PreviewOrderActivity preview = Robolectric.buildActivity(PreviewOrderActivity.class,
                PreviewOrderActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // `normalPayment` is compared to the visibility of the normal-terms radio button, so
        // passing `View.GONE` waits for it to be hidden.
        waitFor(() -> preview.findViewById(R.id.payment_table).getVisibility() == View.VISIBLE
                && preview.findViewById(R.id.normal_radio_button).getVisibility() == normalPayment);
        return preview;
    }

    /**
     * Presses confirm in the preview and gives the text of the confirmation dialog.
     */
    private static String confirm(PreviewOrderActivity preview) {
        preview.findViewById(R.id.confirm_order_button).performClick();
        // Each call presses confirm again, so it returns the text of the newest dialog.
        return screen(dialog().getWindow().getDecorView());
    }

    private static void applyCode(Activity cart, String code) {
        ((EditText) cart.findViewById(R.id.discount_code)).setText(code);
        cart.findViewById(R.id.apply_discount_button).performClick();
    }

    private static View row(Activity cart, int position) {
        // Children exist only for laid-out rows, so position counts from the first laid-out row.
        return ((ViewGroup) cart.findViewById(R.id.cart_recycler)).getChildAt(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String screen(Activity activity) {
        // Idling first lets pending updates reach the views before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen(activity.getWindow().getDecorView());
    }

    /**
     * The texts of the shown text views under a view, one a line.
     */
    private static String screen(View view) {
        // A hidden view drops its whole subtree, because this check comes before the TextView and
        // ViewGroup branches. Buttons and EditTexts are TextViews, so their labels and typed text
        // count too. A group with a visible "A" and a hidden "B" gives "A\n".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}

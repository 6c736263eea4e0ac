/*
 * Robolectric tests for the order, history, purchased product report, billing and yearly document
 * screens, run against the backend from AppTestCase. launch logs in, then drops the intents queued
 * during login so later checks see only intents the screen under test starts. list waits until the
 * adapter holds an exact count, and rowText and productRow scroll and drain the main looper so
 * rows get bound. opened follows the ACTION_VIEW Intent a download button starts, checks that the
 * URL points at backend.url(), and fetches the file so its contents can be asserted.
 */
package es.jalbelor.aft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.activity.BillingTabActivity;
import es.jalbelor.aft.ui.activity.DownloadsActivity;
import es.jalbelor.aft.ui.activity.Model347Activity;
import es.jalbelor.aft.ui.activity.OrderDetailActivity;
import es.jalbelor.aft.ui.activity.OrdersTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestCase {

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        startAndLogIn();
        // Without this the login screen's queued start would be the first Intent that opened and
        // the other checks find.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView list(Activity activity, int id, int count) {
        RecyclerView recycler = activity.findViewById(id);
        // The adapter can be null before the first load, and waiting for an exact count also waits
        // out filter changes that reuse the same recycler.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == count);
        return recycler;
    }

    private static String rowText(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // In these lists the row's item view is itself the TextView.
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /**
     * Waits for the browser intent the screen starts, checks its URL and returns the served file.
     */
    private static String opened(Activity activity, String urlEnd) throws Exception {
        // Documents are requested asynchronously; peek waits without removing the Intent, which
        // the next line then takes.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The Intent's own text is the failure message, so a wrong action shows what was actually
        // started.
        assertEquals(intent.toString(), Intent.ACTION_VIEW, intent.getAction());
        String url = intent.getData().toString();
        assertTrue(url, url.startsWith(backend.url()) && url.endsWith(urlEnd));
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 maps each byte to exactly one char, so binary files keep their bytes for
            // the "%PDF" and "PK" prefix checks, and the CSV can be turned back into bytes and
            // decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void trackingListFiltersAndOpensDocumentsAndLabels() throws Exception {
        OrdersTabActivity activity = launch(OrdersTabActivity.class, OrdersTabActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 0));
        // Tab 0 is the tracking list, which holds 5 orders before any filter.
        RecyclerView recycler = list(activity, R.id.orders_recycler, 5);
        shadowOf(Looper.getMainLooper()).idle();
        View card = recycler.getChildAt(0);
        assertEquals("P26-0310", ((TextView) card.findViewById(R.id.order_number_text)).getText().toString());
        // The first card lists its 2 order lines inside the card itself.
        assertEquals(2, ((LinearLayout) card.findViewById(R.id.order_lines_container)).getChildCount());
        assertEquals(string(R.string.customer_app_order), ((TextView) card.findViewById(R.id.order_type)).getText().toString());

        card.findViewById(R.id.tracking_button).performClick();
        // Tracking opens the carrier's page directly, not a backend document, so the URL is
        // compared as a whole instead of going through opened.
        assertEquals("https://tracking.transexpress.example/envios/TE-88412", shadowOf(activity).getNextStartedActivity().getData().toString());

        card.findViewById(R.id.sticky_labels_button).performClick();
        assertTrue(opened(activity, "/documentos/etiquetas-A26-0310-1.pdf").contains("Linterna LED recargable"));

        activity.findViewById(R.id.filter_adjustment).performClick();
        // The adjustment filter leaves 1 order and the charge filter 4; each click reloads the
        // same recycler.
        list(activity, R.id.orders_recycler, 1);
        activity.findViewById(R.id.filter_charge).performClick();
        list(activity, R.id.orders_recycler, 4);
        recycler.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The second charge card's document button opens its delivery note PDF.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.document_button).performClick();
        String pdf = opened(activity, "/documentos/albaran-A26-0295-1.pdf");
        // The note must show its total and, since this one has no discount, no discount line at
        // all.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Total albar\u00e1n: 318.70 EUR") && !pdf.contains("Descuento"));
    }

    @Test
    public void orderDetailShowsAllLinesAndExportsExcelAndCsv() throws Exception {
        OrdersTabActivity tabs = launch(OrdersTabActivity.class, OrdersTabActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 0));
        RecyclerView recycler = list(tabs, R.id.orders_recycler, 5);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The card at position 3 is opened, and the detail receives that position in
        // EXTRA_POSITION rather than an order number.
        recycler.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.view_order_button).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra(OrderDetailActivity.EXTRA_POSITION, -1));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        LinearLayout lines = detail.findViewById(R.id.order_detail_lines);
        // Lines are drawn only after loading finishes, so the count of 29 is checked once
        // loading_view is gone.
        waitFor(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals(29, lines.getChildCount());
        assertTrue(((TextView) detail.findViewById(R.id.order_detail_header)).getText().toString().contains("A26-0120/1"));

        detail.findViewById(R.id.order_excel_button).performClick();
        assertTrue(opened(detail, "/documentos/pedido-A26-0120-1.xlsx").startsWith("PK"));
        detail.findViewById(R.id.order_csv_button).performClick();
        // Decoding again as UTF-8 lets the accented CSV headers match; fields are quoted and
        // separated by semicolons, with numbers written with a dot.
        String csv = new String(opened(detail, "/documentos/pedido-A26-0120-1.csv").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        assertTrue(csv.startsWith("\"Artículo\";\"Descripción\";\"Unidades\"") && csv.contains("\"Cinta americana gris 50 m\";2.00;6.25;12.50"));
    }

    @Test
    public void customerHistoryShowsTypesAndOpensInvoice() throws Exception {
        // Tab 1 is the customer history, whose rows name the kind of each entry.
        OrdersTabActivity activity = launch(OrdersTabActivity.class, OrdersTabActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 1));
        RecyclerView recycler = list(activity, R.id.list_recycler, 5);

        assertTrue(rowText(recycler, 0).contains(string(R.string.customer_app_order)));
        assertTrue(rowText(recycler, 1).contains(string(R.string.billing_adjustment)));
        assertTrue(rowText(recycler, 2).contains("Factura F26-001204"));
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // An invoice row opens the invoice PDF, and the test checks that PDF for a product line.
        assertTrue(opened(activity, "/documentos/factura-F26-001204.pdf").contains("Juego de destornilladores 12 piezas"));

        // A row without invoice opens its delivery note.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Only the URL check matters here, so the returned contents are not used.
        opened(activity, "/documentos/albaran-A26-0310-1.pdf");
    }

    private static String productRow(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        // Code and name are joined with " · " so the assertions can match both in one string.
        return ((TextView) row.findViewById(R.id.product_code_text)).getText() + " · " + ((TextView) row.findViewById(R.id.product_name_text)).getText();
    }

    @Test
    public void purchasedProductsReportsPageAndChange() {
        // Tab 2 is the purchased products report.
        OrdersTabActivity activity = launch(OrdersTabActivity.class, OrdersTabActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 2));
        RecyclerView recycler = list(activity, R.id.list_recycler, 4);
        assertTrue(productRow(recycler, 0).contains("10010001"));
        TextView count = activity.findViewById(R.id.report_count_text);
        // The count text shows the number of rows loaded and the total, 4 of 4 with the default
        // period.
        assertEquals(string(R.string.report_count, 4, 4), count.getText().toString());

        ((Spinner) activity.findViewById(R.id.report_days)).setSelection(3);
        // Choosing period 3 loads a first page of 25 out of 32 products.
        list(activity, R.id.list_recycler, 25);
        assertEquals(string(R.string.report_count, 25, 32), count.getText().toString());
        recycler.scrollToPosition(24);
        // Scrolling to the last loaded row, index 24, fetches the next page, after which all 32
        // are loaded.
        list(activity, R.id.list_recycler, 32);
        assertTrue(productRow(recycler, 31).contains("20002801 · Bombilla LED E27 10 W"));

        activity.findViewById(R.id.report_frequent).performClick();
        // Switching to frequent products only reorders the same 32 products, so the count stays 25
        // of 32 and is used as the sign that loading is done.
        waitFor(() -> count.getText().toString().equals(string(R.string.report_count, 25, 32)));
        assertTrue(productRow(recycler, 0).contains("10010001"));
        assertTrue(productRow(recycler, 1).contains("10020001"));

        activity.findViewById(R.id.report_alerts).performClick();
        // The alerts view narrows the list to 2 products.
        list(activity, R.id.list_recycler, 2);
        assertTrue(productRow(recycler, 1).contains("10040001 · Guantes de trabajo talla L"));
    }

    @Test
    public void pendingGirosAndInvoicesShowTotalsAndOpenInvoice() throws Exception {
        BillingTabActivity activity = launch(BillingTabActivity.class, BillingTabActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 0));
        RecyclerView giros = list(activity, R.id.list_recycler, 2);
        // String.format uses the default locale, matching how the screen formats amounts.
        assertTrue(rowText(giros, 1).endsWith(String.format("2026: %.2f €", 118.20)));
        // The pending total for the giros tab is 358.70.
        assertEquals(string(R.string.pending_total, 358.70), ((TextView) activity.findViewById(R.id.list_total_text)).getText().toString());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The open tab's name shows on the bar's own colour.
        assertEquals(Color.WHITE, tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        // Switching tabs reloads the same recycler with the invoice list, which has 1 row with a
        // total of 256.70.
        RecyclerView invoices = list(activity, R.id.list_recycler, 1);
        waitFor(() -> ((TextView) activity.findViewById(R.id.list_total_text)).getText().toString().equals(string(R.string.pending_total, 256.70)));
        // The invoice row shows the amount paid and the amount still pending.
        assertTrue(rowText(invoices, 0).contains(String.format("pagado %.2f € · pendiente %.2f €", 100.0, 256.70)));
        invoices.findViewHolderForAdapterPosition(0).itemView.performClick();
        opened(activity, "/documentos/factura-F26-001204.pdf");
    }

    @Test
    public void yearlyDocumentsOpenAndYearWithoutInvoicesShowsError() throws Exception {
        Model347Activity model347 = launch(Model347Activity.class, Model347Activity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        model347.findViewById(R.id.download_button).performClick();
        assertTrue(opened(model347, "/documentos/modelo347-2025.pdf").contains("Trimestre 4: 3912.00 EUR"));

        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class, DownloadsActivity.getLaunchIntent(model347)).setup().get();
        Spinner years = downloads.findViewById(R.id.year_spinner);
        // The index is the current year minus 2026, so the spinner counts back from the current
        // year at index 0 and lands on the year named in the expected file.
        years.setSelection(Calendar.getInstance().get(Calendar.YEAR) - 2026);
        downloads.findViewById(R.id.download_button).performClick();
        assertTrue(opened(downloads, "/documentos/facturas-2026.pdf").contains("Factura F26-000610"));

        // Index 4 picks a year with no invoices: the screen shows an error and starts nothing.
        years.setSelection(4);
        downloads.findViewById(R.id.download_button).performClick();
        waitFor(() -> string(R.string.error_generating_document).equals(snackbarText(downloads)));
        assertEquals(null, shadowOf(downloads).getNextStartedActivity());
    }

    @Test
    public void trackingListShowsErrorWhenTheServerRefuses() {
        OrdersTabActivity activity = launch(OrdersTabActivity.class, OrdersTabActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 0));
        list(activity, R.id.orders_recycler, 5);
        // Clearing the backend's sessions voids the logged-in token, so the next request is
        // refused.
        backend.sessions.clear();

        // The filter click forces a reload, which fails and must end in the load error snackbar.
        activity.findViewById(R.id.filter_charge).performClick();
        waitFor(() -> string(R.string.error_loading_orders).equals(snackbarText(activity)));
    }
}

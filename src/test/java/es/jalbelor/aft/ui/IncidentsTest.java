/*
 * Robolectric UI tests for the incident screens, run against the in-process backend that
 * AppTestCase provides and whose JSON is reachable as backend.data. Each test logs in with
 * startAndLogIn and builds every following screen itself from the Intent the previous screen
 * queued, because Robolectric records started activities without launching them. Loads and sends
 * are asynchronous, so each step waits with waitFor before asserting. Every check looks at both
 * the views and the first customer's "incidents" array in the backend, which is where the ticket
 * and lines helpers read stored tickets.
 */
package es.jalbelor.aft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.backend.ShopBackend;
import es.jalbelor.aft.ui.activity.AFTHomeActivity;
import es.jalbelor.aft.ui.activity.IncidentDetailActivity;
import es.jalbelor.aft.ui.activity.ManagementOfIncidentsActivity;
import es.jalbelor.aft.ui.activity.NewIncidentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IncidentsTest extends AppTestCase {

    /**
     * Bytes served for every picked image URI; the detail test downloads the uploaded file from
     * its stored url and compares it byte for byte, so the upload must pass these bytes through
     * unchanged.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    @Test
    public void sideMenuListsIncidentsAndTapShowsConversation() {
        AFTHomeActivity home = startAndLogIn();
        // The click only queues the list Intent; the next line takes it off the queue so its
        // target class can be checked.
        home.findViewById(R.id.menu_incidents).performClick();
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ManagementOfIncidentsActivity.class.getName(), listIntent.getComponent().getClassName());

        // The list is built from the captured Intent so that any extras the menu put on it reach
        // the new activity.
        ManagementOfIncidentsActivity list = Robolectric.buildActivity(ManagementOfIncidentsActivity.class, listIntent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.incidents_recycler);
        // Rows appear only after the asynchronous load binds them, and row returns null until
        // then, so the wait covers both tickets.
        waitFor(() -> row(recycler, "26000041") != null && row(recycler, "26000057") != null);

        View solved = row(recycler, "26000041");
        assertEquals("Incidencia 26000041 · 20/11/2026 12:15", text(solved, R.id.incident_ticket));
        assertEquals("Albarán A26-001180 · Producto dañado", text(solved, R.id.incident_detail));
        // The state line joins the state text with the message count, and that count matches the
        // two messages the detail screen loads below.
        assertEquals("Resuelta · 2 mensajes", text(solved, R.id.incident_state));
        assertEquals("Albarán A26-001322 · Falta mercancía", text(row(recycler, "26000057"), R.id.incident_detail));

        solved.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("26000041", detailIntent.getStringExtra(IncidentDetailActivity.EXTRA_TICKET));

        // The ticket number travels only in EXTRA_TICKET, so the detail screen must be built from
        // the Intent the row click produced.
        IncidentDetailActivity detail = Robolectric.buildActivity(IncidentDetailActivity.class, detailIntent).setup().get();
        RecyclerView messages = detail.findViewById(R.id.incident_messages_recycler);
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        // The header is looked up from the decor view because it may sit outside the activity's
        // content layout.
        assertEquals("Incidencia 26000041 · Producto dañado\nAlbarán A26-001180 · Resuelta", text(detail.getWindow().getDecorView(), R.id.incident_header));
        assertEquals("Cliente · 20/11/2026 12:15", text(message(messages, 0), R.id.incident_message_author));
        assertEquals("El taladro llegó con la caja rota y no arranca.", text(message(messages, 0), R.id.incident_message_text));
        // The second message is authored by the shop side, so author lines label sender and time
        // for both parties.
        assertEquals("AFT · 21/11/2026 12:02", text(message(messages, 1), R.id.incident_message_author));
        // A solved incident takes no more messages.
        assertEquals(View.GONE, detail.findViewById(R.id.incident_compose).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.incident_close_button).getVisibility());
    }

    @Test
    public void detailSendsMessageAndImageThenCloses() throws Exception {
        startAndLogIn();
        // The detail screen is opened straight on ticket 26000057 without going through the list;
        // the login is still needed for the backend session.
        IncidentDetailActivity detail = Robolectric.buildActivity(IncidentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IncidentDetailActivity.class)
                        .putExtra(IncidentDetailActivity.EXTRA_TICKET, "26000057")).setup().get();
        RecyclerView messages = detail.findViewById(R.id.incident_messages_recycler);
        // Ticket 26000057 starts with a single stored line, which is the base the later line
        // counts build on.
        waitFor(() -> messages.getAdapter().getItemCount() == 1);

        // Blanks are not sent.
        ((EditText) detail.findViewById(R.id.incident_message_edit)).setText("   ");
        // A text of only spaces counts as empty, so the input is trimmed before the check.
        detail.findViewById(R.id.incident_send_button).performClick();
        waitFor(() -> snackbarText(detail) != null);
        assertEquals(string(R.string.incident_empty_message), snackbarText(detail));
        // The stored line count is still 1, proving the blank message never reached the backend.
        assertEquals(1, lines("26000057").size());

        ((EditText) detail.findViewById(R.id.incident_message_edit)).setText("¿Cuándo llegan?");
        detail.findViewById(R.id.incident_send_button).performClick();
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("¿Cuándo llegan?", text(message(messages, 1), R.id.incident_message_text));
        // After a successful send the field is cleared so the same text is not sent twice.
        assertEquals("", ((EditText) detail.findViewById(R.id.incident_message_edit)).getText().toString());

        detail.findViewById(R.id.incident_attach_button).performClick();
        // pickImage answers the picker that the attach click started; without it the screen would
        // still be waiting for a result.
        pickImage(detail, Uri.parse("content://media/external/images/media/17"));
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, message(messages, 2).findViewById(R.id.incident_message_image).getVisibility());
        // The caption comes from the URI's last segment: "17" has no extension and is shown as
        // "17.jpg", while the new incident test keeps "foto.png" as it is.
        assertEquals("17.jpg", text(message(messages, 2), R.id.incident_message_text));
        // Line index 2 is the third stored line, that is the image sent after the original line
        // and the text message.
        String url = lines("26000057").get(2).getAsJsonObject().get("url").getAsString();
        // The url points at the test backend, so reading it back checks what the upload actually
        // stored.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(Arrays.equals(IMAGE, in.readAllBytes()));
        }

        detail.findViewById(R.id.incident_close_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.findViewById(R.id.incident_compose).getVisibility() == View.GONE);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.incident_header).endsWith("Resuelta"));
        // Besides the header text, the backend's stored estado field must now be 1, so the close
        // reached the server and not just the view.
        assertEquals(1, ticket("26000057").get("estado").getAsInt());
    }

    @Test
    public void newIncidentWithThreeArticlesAndImageShowsInListWithFourRows() {
        startAndLogIn();
        // The controller is kept so the list can be paused and resumed later to show the new
        // ticket.
        ActivityController<ManagementOfIncidentsActivity> listController = Robolectric.buildActivity(ManagementOfIncidentsActivity.class,
                ManagementOfIncidentsActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup();
        listController.get().findViewById(R.id.new_incident_button).performClick();
        Intent newIntent = shadowOf(listController.get()).getNextStartedActivity();
        assertEquals(NewIncidentActivity.class.getName(), newIntent.getComponent().getClassName());

        NewIncidentActivity form = Robolectric.buildActivity(NewIncidentActivity.class, newIntent).setup().get();
        Spinner types = form.findViewById(R.id.new_incident_type);
        // Incident types load asynchronously and there are 4 of them; index 2 is the type later
        // shown as "Producto equivocado".
        waitFor(() -> types.getCount() == 4);
        types.setSelection(2);
        ((EditText) form.findViewById(R.id.new_incident_albaran)).setText("A26-001400");
        ((EditText) form.findViewById(R.id.new_incident_articles)).setText("10030001, 10040001, 10050001");

        // Without a message nothing is sent.
        form.findViewById(R.id.new_incident_send_button).performClick();
        waitFor(() -> snackbarText(form) != null);
        assertEquals(string(R.string.incident_empty_message), snackbarText(form));
        // 26000058 is the number the next ticket will get, so a null lookup shows that no ticket
        // was created.
        assertNull(ticket("26000058"));

        ((EditText) form.findViewById(R.id.new_incident_message)).setText("Nos han llegado cambiados.");
        form.findViewById(R.id.new_incident_image_button).performClick();
        pickImage(form, Uri.parse("content://media/external/images/media/foto.png"));
        // The chosen file's name is shown before sending; a name with an extension is kept as it
        // is.
        assertEquals("foto.png", text(form.getWindow().getDecorView(), R.id.new_incident_image_name));
        form.findViewById(R.id.new_incident_send_button).performClick();
        waitFor(form::isFinishing);
        // The form reports RESULT_OK to its caller after a successful send and finishes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The test relies on the pause and resume cycle to reload the list so the new ticket
        // appears.
        listController.pause().resume();
        RecyclerView recycler = listController.get().findViewById(R.id.incidents_recycler);
        waitFor(() -> row(recycler, "26000058") != null);
        View created = row(recycler, "26000058");
        assertEquals("Albarán A26-001400 · Producto equivocado", text(created, R.id.incident_detail));
        assertEquals("Abierta · 4 mensajes", text(created, R.id.incident_state));
        // The new ticket is the first child, so the list shows the newest tickets first.
        assertEquals(created, recycler.getChildAt(0));
        assertEquals("10030001", lines("26000058").get(0).getAsJsonObject().get("articulo").getAsString());
        assertEquals(string(R.string.related_product) + ": 10040001", lines("26000058").get(1).getAsJsonObject().get("mensaje").getAsString());
        assertEquals(string(R.string.related_product) + ": 10050001", lines("26000058").get(2).getAsJsonObject().get("mensaje").getAsString());
        assertFalse(lines("26000058").get(3).getAsJsonObject().get("url").getAsString().isEmpty());
    }

    @Test
    public void unknownArticleIsRefusedAndNoIncidentOpened() {
        startAndLogIn();
        NewIncidentActivity form = Robolectric.buildActivity(NewIncidentActivity.class,
                NewIncidentActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> ((Spinner) form.findViewById(R.id.new_incident_type)).getCount() == 4);

        // With everything empty the albarán check fires first, so that field is validated before
        // the message.
        form.findViewById(R.id.new_incident_send_button).performClick();
        waitFor(() -> snackbarText(form) != null);
        assertEquals(string(R.string.new_incident_empty_albaran), snackbarText(form));

        // The ticket count is taken before the refused send so the final assertion can show that
        // nothing was added.
        int tickets = backend.data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("incidents").size();
        ((EditText) form.findViewById(R.id.new_incident_albaran)).setText("A26-001400");
        ((EditText) form.findViewById(R.id.new_incident_articles)).setText("99999999");
        ((EditText) form.findViewById(R.id.new_incident_message)).setText("No existe.");
        form.findViewById(R.id.new_incident_send_button).performClick();
        // Article 99999999 makes the backend refuse the ticket; the form shows the generic error
        // and stays open so the data can be corrected.
        waitFor(() -> string(R.string.error).equals(snackbarText(form)));
        assertFalse(form.isFinishing());
        assertEquals(tickets, backend.data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("incidents").size());
    }

    /**
     * Answers the image picker the screen opened with an image of the device.
     */
    private static void pickImage(Activity activity, Uri uri) {
        // The picker was started for a result, so it is taken from the for-result queue, which
        // also removes it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Registering the stream makes the content resolver return IMAGE for this URI, so the
        // screen reads known bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(IMAGE));
        // The result carries the picked URI as the Intent's data, the way a real picker answers
        // ACTION_GET_CONTENT.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // Lets ButterKnife take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up a ticket by numeroTicket among the first customer's incidents; the new incident
     * test relies on it returning null for a number that does not exist.
     */
    private static JsonObject ticket(String number) {
        return ShopBackend.find(backend.data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("incidents"),
                "numeroTicket", number);
    }

    /**
     * A ticket's messages are stored as JSON objects in its "lineas" array, in the order they were
     * sent.
     */
    private static com.google.gson.JsonArray lines(String number) {
        return ticket(number).getAsJsonArray("lineas");
    }

    private static View message(RecyclerView messages, int position) {
        // Only positions on screen have a view holder, so the list is scrolled first and the
        // lookup is retried until layout has bound it.
        messages.scrollToPosition(position);
        waitFor(() -> messages.findViewHolderForAdapterPosition(position) != null);
        return messages.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only attached children are scanned, so a row that is off screen returns null just as one
     * that is not yet loaded.
     */
    private static View row(RecyclerView recycler, String ticket) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // The trailing space stops a partial match: "26000041" matches "Incidencia 26000041 ·
            // …" but would not match a longer number that starts with the same digits.
            if (text(row, R.id.incident_ticket).startsWith("Incidencia " + ticket + " ")) return row;
        }
        return null;
    }

    private static String text(View parent, int id) {
        // Assumes the view with this id is a TextView; any other type makes the cast fail.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the wish-list screens under Robolectric and checks them against the customer JSON that
 * the test backend holds. The test reads and changes that JSON directly: it marks defaults, seeds
 * lists, adds items and removes lists, then checks that the screens and the backend state agree.
 * Each test calls startAndLogIn before it seeds or opens anything. Lists are seeded with seedList
 * and opened with openDetail, and dialogs are driven through dialog, input and typeInDialog. The
 * helpers heart, pickFromSelector and heartIcon work the wish-list button on the product grid.
 */
package es.jalbelor.aft.ui.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.backend.ShopBackend;
import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.ui.activity.AFTHomeActivity;
import es.jalbelor.aft.ui.activity.AFTProductActivity;
import es.jalbelor.aft.ui.activity.ProductListActivity;
import es.jalbelor.aft.ui.activity.WishListDetailActivity;
import es.jalbelor.aft.ui.activity.WishListsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Wish lists as the demo customer: the lists screen, a list's detail and its actions, checked
 * against what the backend replacement then holds. Each test works on lists it makes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListsTest extends AppTestCase {

    /**
     * Finds the customer whose "username" equals USER in the backend's customers array. Every
     * helper below reads and writes through this object, and the tests rely on changes made here
     * showing up in the app's next load.
     */
    private static JsonObject customer() {
        return ShopBackend.find(backend.array("customers"), "username", USER);
    }

    /**
     * Gson returns the held array itself, so add and remove on it change the backend's state.
     */
    private static JsonArray lists() {
        return customer().getAsJsonArray("lists");
    }

    /**
     * Puts a list straight into the backend's state: {"id":..,"nombre":..,"defecto":..,"items":[..]}.
     */
    private static JsonObject seedList(String json) {
        // The object added to the backend is the one returned. Tests read renames, default flags
        // and items back through it, which works as long as the backend edits this object in
        // place.
        JsonObject list = JsonParser.parseString(json).getAsJsonObject();
        lists().add(list);
        return list;
    }

    private static JsonObject list(int id) {
        // Ids are matched as strings, so list(50) looks for "id" equal to "50". The delete test
        // expects null once the list is gone.
        return ShopBackend.find(lists(), "id", String.valueOf(id));
    }

    /**
     * Reads attached child views, not adapter items, so it sees only the rows that are laid out.
     * This is why callers wait on getChildCount and compare with subList.
     */
    private static List<String> rowTexts(RecyclerView recycler, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static AlertDialog dialog() {
        // The cast assumes the latest dialog is an androidx AlertDialog; any other dialog class
        // throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Searches the view tree depth-first and returns the first EditText, or null when there is
     * none. In that case typeInDialog fails with a NullPointerException.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sets the text directly, without key events, then presses the positive button of the same
     * latest dialog.
     */
    private static void typeInDialog(String text) {
        input(dialog().getWindow().getDecorView()).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Copies id, nombre and defecto from the seeded JSON but not its items. setup() then takes the
     * activity through create, start and resume before it is returned.
     */
    private static ActivityController<WishListDetailActivity> openDetail(JsonObject list) {
        ListaDeseos lista = new ListaDeseos();
        lista.id = list.get("id").getAsInt();
        lista.nombre = list.get("nombre").getAsString();
        lista.defecto = list.get("defecto").getAsBoolean();
        return Robolectric.buildActivity(WishListDetailActivity.class,
                WishListDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), lista)).setup();
    }

    @Test
    public void sideMenuOpensListsWithDefaultMarkAndReloadsOnReturn() {
        AFTHomeActivity home = startAndLogIn();
        // Sets "defecto" true only for the object that list(1) returns, compared by reference, and
        // false for every other list. The indicator checks below therefore expect exactly one
        // marked row.
        for (JsonElement other : lists()) other.getAsJsonObject().addProperty("defecto", other == list(1));
        home.findViewById(R.id.menu_wish_lists).performClick();
        // The click only records the intent. The test builds WishListsActivity from that same
        // intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WishListsActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<WishListsActivity> controller = Robolectric.buildActivity(WishListsActivity.class, intent).setup();
        RecyclerView recycler = controller.get().findViewById(R.id.wishlists_recycler);
        // Two laid-out rows are needed because subList(0, 2) below reads the first two children.
        waitFor(() -> recycler.getAdapter().getItemCount() == lists().size() && recycler.getChildCount() > 1);
        assertEquals(List.of("Pedido semanal", "Taller"), rowTexts(recycler, R.id.wishlist_name).subList(0, 2));
        assertEquals(View.VISIBLE, recycler.getChildAt(0).findViewById(R.id.wishlist_defaultIndicator).getVisibility());
        assertEquals(View.GONE, recycler.getChildAt(1).findViewById(R.id.wishlist_defaultIndicator).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.loading_view).getVisibility());

        // A list made elsewhere shows when the screen comes back; a tap opens its detail.
        seedList("{\"id\":30,\"nombre\":\"Vuelta\",\"defecto\":false,\"items\":[]}");
        // The count is taken before pause/resume. shown + 1 then means the reload picked up list
        // 30, which was seeded after the first load.
        int shown = recycler.getAdapter().getItemCount();
        controller.pause().resume();
        waitFor(() -> recycler.getAdapter().getItemCount() == shown + 1);

        // The second row is expected to open the list with id 2, passed as EXTRA_WISH_LIST_ID.
        recycler.getChildAt(1).performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WishListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra(WishListDetailActivity.EXTRA_WISH_LIST_ID, 0));
    }

    @Test
    public void newListButtonCreatesNamedListAndEmptyNameCreatesNothing() {
        startAndLogIn();
        // Opens the lists screen from its own launch intent rather than from the side menu.
        WishListsActivity activity = Robolectric.buildActivity(WishListsActivity.class, WishListsActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.wishlists_recycler);
        int before = lists().size();
        // Waits for the first load, so the later before + 1 counts only the newly created list.
        waitFor(() -> recycler.getAdapter().getItemCount() == before);

        activity.findViewById(R.id.newWishList_button).performClick();
        typeInDialog("Obra Ruiz");
        waitFor(() -> recycler.getAdapter().getItemCount() == before + 1);
        JsonObject created = ShopBackend.find(lists(), "nombre", "Obra Ruiz");
        // A list created from the button is not the default and starts with an empty "items"
        // array.
        assertFalse(created.get("defecto").getAsBoolean());
        assertEquals(0, created.getAsJsonArray("items").size());
        assertEquals(before + 1, lists().size());

        activity.findViewById(R.id.newWishList_button).performClick();
        typeInDialog("");
        // Runs what is queued on the main looper. An empty name should change nothing, so there is
        // no condition to wait for and the counts are checked at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 1, lists().size());
        assertEquals(before + 1, recycler.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsProductsAndPullToRefreshReloadsThem() {
        startAndLogIn();
        // One item: code 10020001, 3 units.
        JsonObject list = seedList("{\"id\":40,\"nombre\":\"Pintura\",\"defecto\":false,\"items\":[{\"code\":\"10020001\",\"units\":3}]}");
        WishListDetailActivity activity = openDetail(list).get();
        RecyclerView recycler = activity.findViewById(R.id.wishlist_detail_recycler);

        assertEquals("Pintura", ((TextView) activity.findViewById(R.id.wishlist_title)).getText().toString());
        // Hidden because the seeded list has "defecto" false.
        assertEquals(View.GONE, activity.findViewById(R.id.wishlist_defaultIndicator).getVisibility());
        waitFor(() -> recycler.getChildCount() == 1);
        assertEquals(List.of("Juego de destornilladores 12 piezas"), rowTexts(recycler, R.id.wishlist_product_description));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

        JsonObject item = new JsonObject();
        item.addProperty("code", "10030001");
        item.addProperty("units", 1);
        // The item goes into the backend list only; the screen does not change until the refresh
        // below.
        list.getAsJsonArray("items").add(item);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The activity is expected to clear the refreshing flag itself when the reload ends, not
        // only to add the row.
        waitFor(() -> recycler.getChildCount() == 2 && !swipe.isRefreshing());
        // Rows show "Ref. " plus the code, in item order.
        assertEquals(List.of("Ref. 10020001", "Ref. 10030001"), rowTexts(recycler, R.id.wishlist_product_code));
    }

    @Test
    public void setDefaultRenameAndDeleteChangeTheList() {
        startAndLogIn();
        JsonObject list = seedList("{\"id\":50,\"nombre\":\"Jardín\",\"defecto\":false,\"items\":[]}");
        WishListDetailActivity activity = openDetail(list).get();
        View indicator = activity.findViewById(R.id.wishlist_defaultIndicator);
        View setDefault = activity.findViewById(R.id.wishlist_detail_setDefaultButton);

        // After the click, the indicator shows, the button turns disabled, and the backend marks
        // this list alone as default (compared by reference).
        setDefault.performClick();
        waitFor(() -> indicator.getVisibility() == View.VISIBLE);
        assertFalse(setDefault.isEnabled());
        for (JsonElement other : lists()) {
            assertEquals(other == list, other.getAsJsonObject().get("defecto").getAsBoolean());
        }

        activity.findViewById(R.id.wishlist_detail_renameButton).performClick();
        // The rename dialog opens prefilled with the current name.
        assertEquals("Jardín", input(dialog().getWindow().getDecorView()).getText().toString());
        typeInDialog("Jardín y riego");
        waitFor(() -> "Jardín y riego".equals(((TextView) activity.findViewById(R.id.wishlist_title)).getText().toString()));
        assertEquals("Jardín y riego", list.get("nombre").getAsString());
        assertTrue("renaming keeps the default", list.get("defecto").getAsBoolean());

        activity.findViewById(R.id.wishlist_detail_deleteButton).performClick();
        // Confirming the delete should finish the screen and remove id 50 from the backend.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(list(50));
    }

    @Test
    public void failedDeleteIsReportedAndKeepsTheScreen() {
        startAndLogIn();
        JsonObject list = seedList("{\"id\":60,\"nombre\":\"Borrada\",\"defecto\":false,\"items\":[]}");
        WishListDetailActivity activity = openDetail(list).get();
        // Removed after the screen has opened, so the delete asks for a list the backend no longer
        // has. The screen must then report the error, stay open and hide the loader.
        lists().remove(list);

        activity.findViewById(R.id.wishlist_detail_deleteButton).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> string(R.string.error_deleting_wishlist).equals(snackbarText(activity)));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void addAllReplacesOrAddsToTheCartAndAnEmptyListFails() {
        startAndLogIn();
        JsonObject list = seedList("{\"id\":70,\"nombre\":\"Semanal\",\"defecto\":false,\"items\":[{\"code\":\"10020001\",\"units\":10},{\"code\":\"10040001\",\"units\":2}]}");
        WishListDetailActivity activity = openDetail(list).get();
        // Read once. Later checks read this reference, which assumes the backend changes the cart
        // array in place.
        JsonArray cart = customer().getAsJsonArray("cart");

        activity.findViewById(R.id.wishlist_detail_addAllButton).performClick();
        // The negative button replaces the cart: afterwards it holds exactly the list's two lines,
        // 10 and 2 units.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> string(R.string.wishlist_added_to_cart).equals(snackbarText(activity)));
        // The cart numbers its lines as it reads them; only the articles and units matter here.
        cart.forEach(line -> line.getAsJsonObject().remove("id"));
        assertEquals(JsonParser.parseString("[{\"code\":\"10020001\",\"units\":10},{\"code\":\"10040001\",\"units\":2}]"), cart);

        activity.findViewById(R.id.wishlist_detail_addAllButton).performClick();
        // The positive button adds on top: 10 + 10 = 20 and 2 + 2 = 4, with still two lines and
        // none added.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cart.get(0).getAsJsonObject().get("units").getAsInt() == 20);
        assertEquals(4, cart.get(1).getAsJsonObject().get("units").getAsInt());
        assertEquals(2, cart.size());

        // Adding an empty list must show an error and leave the cart at two lines.
        WishListDetailActivity empty = openDetail(seedList("{\"id\":71,\"nombre\":\"Vacía\",\"defecto\":false,\"items\":[]}")).get();
        empty.findViewById(R.id.wishlist_detail_addAllButton).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> string(R.string.error_adding_wishlist_to_cart).equals(snackbarText(empty)));
        assertEquals(2, cart.size());
    }

    private static ImageButton heart(AFTProductActivity activity, String code) {
        RecyclerView grid = activity.findViewById(R.id.grid_product_recycler);
        // Measures and lays out the grid at an exact 480 by 20000 pixels, so that rows far below a
        // normal screen height get attached views to search.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 20000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // Returns the wish-list button of the row whose code text matches, or null when no
            // laid-out row shows that code.
            if (code.equals(((TextView) item.findViewById(R.id.product_code_text)).getText().toString())) return item.findViewById(R.id.wishlist_button);
        }
        return null;
    }

    private static List<String> pickFromSelector(String name) {
        // Collects the text of every entry the selector offers, then clicks the entry named name
        // by its index. The clicked entry's view is passed as null.
        ListView items = dialog().getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) names.add(items.getAdapter().getItem(i).toString());
        items.performItemClick(null, names.indexOf(name), 0);
        return names;
    }

    private static int heartIcon(ImageButton heart) {
        // Gives the resource id the drawable was created from, compared below with ic_heart and
        // ic_heart_outline.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void productScreenHeartAddsToANewListAndRemovesFromAListHoldingIt() {
        startAndLogIn();
        AFTProductActivity activity = Robolectric.buildActivity(AFTProductActivity.class,
                AFTProductActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ProductListActivity.PAGE_LATEST)).setup().get();
        waitFor(() -> heart(activity, "10050001") != null);

        // Adding offers every list of the customer and a new one.
        heart(activity, "10050001").performClick();
        // Waits until a dialog exists and is showing, since the selector need not appear within
        // the click itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> offered = pickFromSelector(string(R.string.new_wishlist_dialog_title));
        // Every list of the customer plus the entry for a new list, so one more than
        // lists().size().
        assertEquals(lists().size() + 1, offered.size());
        // Choosing the new-list entry leads to a name dialog. Typing "Ideas" there creates the
        // list holding this product with 1 unit.
        typeInDialog("Ideas");
        waitFor(() -> heartIcon(heart(activity, "10050001")) == R.drawable.ic_heart);
        JsonObject created = ShopBackend.find(lists(), "nombre", "Ideas");
        assertEquals(JsonParser.parseString("[{\"code\":\"10050001\",\"units\":1}]"), created.getAsJsonArray("items"));

        // A list opened again shows the heart filled; removing offers only the lists holding it.
        AFTProductActivity again = Robolectric.buildActivity(AFTProductActivity.class,
                AFTProductActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), ProductListActivity.PAGE_LATEST)).setup().get();
        waitFor(() -> heart(again, "10050001") != null);
        assertEquals(R.drawable.ic_heart, heartIcon(heart(again, "10050001")));
        // Clears the dialogs Robolectric tracks, so the wait below cannot be met by the dialog
        // from the first screen.
        ShadowDialog.reset();
        heart(again, "10050001").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // When removing, the selector offers only "Ideas", the one list holding 10050001. Picking
        // it empties that list's items and turns the heart back to its outline.
        assertEquals(List.of("Ideas"), pickFromSelector("Ideas"));
        waitFor(() -> created.getAsJsonArray("items").size() == 0);
        waitFor(() -> heartIcon(heart(again, "10050001")) == R.drawable.ic_heart_outline);
    }
}

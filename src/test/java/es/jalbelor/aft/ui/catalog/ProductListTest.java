/*
 * Exercises the catalog's product-list activity under Robolectric against the backend replacement:
 * each list source is opened and the product codes laid out in its grid are compared with the
 * backend's data. open waits for either the result count text or the empty splash. codes forces a
 * measure and layout on a tall area so that the RecyclerView binds its items before they are read.
 * Search and filter run as separate activities whose results are fed back through receiveResult.
 * Several tests add products or orders to the backend's JSON before opening a list, and item
 * actions are checked through snackbars, dialogs and the customer's JSON.
 */
package es.jalbelor.aft.ui.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.ui.activity.AFTProductActivity;
import es.jalbelor.aft.ui.activity.FilterActivity;
import es.jalbelor.aft.ui.activity.ProductListActivity;
import es.jalbelor.aft.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The product lists of the catalog, from the list screen to the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends AppTestCase {

    /**
     * Opens a list screen logged in and waits for its first result.
     */
    public static AFTProductActivity open(Intent intent) {
        AFTProductActivity activity = Robolectric.buildActivity(AFTProductActivity.class, intent).setup().get();
        // Either condition ends the wait, so lists expected to be empty also return. A load that
        // ends in an error shows neither, which is why the failing case builds its activity
        // directly.
        waitFor(() -> total(activity).length() > 0 || activity.findViewById(R.id.splash_no_products).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String total(AFTProductActivity activity) {
        // query_text holds the result count line, for example the x_results string with 2 for the
        // latest page.
        return ((TextView) activity.findViewById(R.id.query_text)).getText().toString();
    }

    /**
     * The codes the grid shows, laid out on a tall screen.
     */
    static List<String> codes(AFTProductActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.grid_product_recycler);
        // Robolectric does no layout without a real window, so the grid would have no children.
        // Measuring it exactly at 480 by 20000 px lets it bind all the items of the short lists
        // used here.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 20000);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Children are read in layout order, so the codes follow the order the grid shows them
            // in.
            codes.add(((TextView) grid.getChildAt(i).findViewById(R.id.product_code_text)).getText().toString());
        }
        return codes;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void eachPageShowsItsProductsAndCount() {
        startAndLogIn();

        // Each pair is a page constant and the number of products the backend should give it. The
        // two dot pages expect none.
        int[][] pages = {{ProductListActivity.PAGE_LATEST, 2}, {ProductListActivity.PAGE_OFFERS, 1}, {ProductListActivity.PAGE_SALE, 1},
                {ProductListActivity.PAGE_RESTOCK, 1}, {ProductListActivity.PAGE_RECOMMENDED, 1}, {ProductListActivity.PAGE_WITH_GIFT, 1},
                {ProductListActivity.PAGE_YELLOW_DOT, 0}, {ProductListActivity.PAGE_RED_DOT, 0}};
        for (int[] page : pages) {
            AFTProductActivity activity = open(AFTProductActivity.getLaunchIntent(context(), page[0]));
            assertEquals("page " + page[0], page[1], codes(activity).size());
            // A count of zero must show the empty splash, and any other count must hide it.
            assertEquals(page[1] == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.splash_no_products).getVisibility());
        }

        AFTProductActivity latest = open(AFTProductActivity.getLaunchIntent(context(), ProductListActivity.PAGE_LATEST));
        assertEquals(Arrays.asList("10010001", "10050001"), codes(latest));
        assertEquals(string(R.string.x_results, 2), total(latest));
        // Fixed pages have no category path, so the breadcrumbs are gone.
        assertEquals(View.GONE, latest.findViewById(R.id.breadcrumbs_view).getVisibility());
    }

    @Test
    public void categoryBrandBannerAndTopProducts() {
        startAndLogIn();

        // The last three arguments are an unnamed int, the category id and its title; categories 1
        // and 22 are opened here.
        assertEquals(Arrays.asList("10010001", "10020001", "10030001"), codes(open(AFTProductActivity.getLaunchIntent(context(), 0, 1, "Herramientas"))));
        assertEquals(Arrays.asList("10050001"), codes(open(AFTProductActivity.getLaunchIntent(context(), 0, 22, "Iluminación"))));
        assertEquals(Arrays.asList("10010001", "10050001"), codes(open(AFTProductActivity.getLaunchIntentForBrand(context(), "Voltia"))));
        // Banner 7 ranks its products, so they come in its order, not the catalog's.
        Banner ranked = new Gson().fromJson("{\"id\": 7, \"relevantProducts\": true}", Banner.class);
        assertEquals(Arrays.asList("10050001", "10040001"), codes(open(AFTProductActivity.getLaunchIntentForBanner(context(), 7, ranked))));

        // Top products rank by order lines of the last 90 days; the first lies on the catalog's second page.
        for (int i = 1; i <= 30; i++) {
            // Adds 30 products with ids 14 to 43 and codes "3000" followed by 1001 to 1030. For
            // example, i = 30 gives id 43 and code 30001030.
            backend.array("products").add(new Gson().fromJson("{\"id\": " + (13 + i) + ", \"code\": \"3000" + (1000 + i) + "\", \"description\": \"Arandela n." + i
                    + "\", \"mainCategory\": 99, \"distributorPrice\": 0.1, \"stock\": 100}", JsonObject.class));
        }
        // One order with three lines, all for 30001030, makes it the top seller; its carabo is
        // "C".
        backend.array("orders").add(new Gson().fromJson("{\"cliente\": 4711, \"date\": \"2026-12-01T10:00:00\", \"carabo\": \"C\", \"dataLines\": ["
                + "{\"articulo\": \"30001030\", \"uds\": \"1\", \"precio\": \"0.1\"}, {\"articulo\": \"30001030\", \"uds\": \"1\", \"precio\": \"0.1\"}, "
                + "{\"articulo\": \"30001030\", \"uds\": \"1\", \"precio\": \"0.1\"}]}", JsonObject.class));
        AFTProductActivity top = open(AFTProductActivity.getLaunchIntentForTopProducts(context()));
        // Scrolling to the end of the list loads the catalog's next page.
        RecyclerView grid = top.findViewById(R.id.grid_product_recycler);
        // A 200 px viewport with a scroll far past its end triggers the grid's end-of-list
        // loading.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 200);
        grid.scrollBy(0, 5000);
        // Once the next page arrives, the grid holds five codes: the top product first, then four
        // catalog products.
        waitFor(() -> codes(top).size() == 5);
        assertEquals(Arrays.asList("30001030", "10010001", "10050001", "10020001", "10030001"), codes(top));

        // A later order leaves only the product of the second page as top: it comes with no scrolling.
        JsonObject later = new Gson().fromJson("{\"cliente\": 4711, \"date\": \"2027-06-01T10:00:00\", \"carabo\": \"C\", \"dataLines\": ["
                + "{\"articulo\": \"30001030\", \"uds\": \"1\", \"precio\": \"0.1\"}]}", JsonObject.class);
        backend.array("orders").add(later);
        assertEquals(Arrays.asList("30001030"), codes(open(AFTProductActivity.getLaunchIntentForTopProducts(context()))));
        // As a billing adjustment it is no purchase, and no top product is left to find.
        later.addProperty("carabo", "A");
        AFTProductActivity none = open(AFTProductActivity.getLaunchIntentForTopProducts(context()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.splash_no_products).getVisibility());
    }

    /**
     * Types a search in the search screen the list opens and hands its result back.
     */
    static void search(AFTProductActivity list, String text) {
        // The list started the search screen for a result; the shadow returns that intent.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText(text);
        search.findViewById(R.id.search_button).performClick();
        ((TextView) list.findViewById(R.id.query_text)).setText("");
        // receiveResult delivers the search screen's code and data to the list, as the system does
        // once the search finishes.
        shadowOf(list).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> total(list).length() > 0);
    }

    static JsonObject customer() {
        // The first customer record in the backend data; tests inspect its tables, cart, notices
        // and lists.
        return backend.array("customers").get(0).getAsJsonObject();
    }

    @Test
    public void searchReplacesTheListAndPagesUpToTheCount() {
        startAndLogIn();
        for (int i = 1; i <= 40; i++) {
            // Forty products, codes 20001001 to 20001040, all described as "Tornillo", so the
            // search below matches each of them.
            backend.array("products").add(new Gson().fromJson("{\"id\": " + (100 + i) + ", \"code\": \"2000" + (1000 + i) + "\", \"description\": \"Tornillo M6 n." + i
                    + "\", \"mainCategory\": 99, \"distributorPrice\": 0.1, \"stock\": 100}", JsonObject.class));
        }

        // Without a page nor a query the list opens the search screen.
        AFTProductActivity list = Robolectric.buildActivity(AFTProductActivity.class, AFTProductActivity.getLaunchIntent(context(), -1)).setup().get();
        search(list, "destorn");
        assertEquals(Arrays.asList("10020001"), codes(list));
        assertEquals(string(R.string.x_results_for_query, 1, "destorn"), total(list));

        // A new search replaces the list; its first page holds 25 and laying it out loads the rest.
        list.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));
        search(list, "tornillo");
        assertEquals(string(R.string.x_results_for_query, 40, "tornillo"), total(list));
        // The count text already reports all 40, but the first page binds 25.
        assertEquals(25, ((RecyclerView) list.findViewById(R.id.grid_product_recycler)).getAdapter().getItemCount());
        // Laying out binds the last item, which asks for the next page. The wait keeps laying out
        // until all 40 codes are bound.
        codes(list);
        waitFor(() -> codes(list).size() == 40);
        codes(list);
        assertEquals(40, codes(list).size());
        assertEquals("20001001", codes(list).get(0));

        // The client names the result tables: user, the flags (X when off) and whether text was searched.
        assertTrue(customer().getAsJsonObject("tables").has("aft_demo_XXXXXXX_search"));
        open(AFTProductActivity.getLaunchIntent(context(), ProductListActivity.PAGE_OFFERS));
        open(AFTProductActivity.getLaunchIntent(context(), 0, 12, "Manuales"));
        // Opening the offers page and category 12 leaves a result table for each on the customer's
        // record.
        assertTrue(customer().getAsJsonObject("tables").has("aft_demo_XSXXXXX"));
        assertTrue(customer().getAsJsonObject("tables").has("aft_demo__catXXXXXXX"));
    }

    @Test
    public void emptyResultAndFailedCall() {
        startAndLogIn();

        // A brand with no products shows the splash together with a count of zero.
        AFTProductActivity empty = open(AFTProductActivity.getLaunchIntentForBrand(context(), "Ninguna"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.splash_no_products).getVisibility());
        assertEquals(string(R.string.x_results, 0), total(empty));

        // The call for banner 99 fails, so no count and no splash appear; open would wait for
        // them, so the activity is built directly.
        AFTProductActivity failed = Robolectric.buildActivity(AFTProductActivity.class, AFTProductActivity.getLaunchIntentForBanner(context(), 99, null)).setup().get();
        waitFor(() -> snackbarText(failed) != null);
        assertEquals(string(R.string.error_loading_products), snackbarText(failed));
        // After the failure the grid holds no items.
        assertEquals(0, codes(failed).size());
    }

    @Test
    public void filterReordersTheList() {
        startAndLogIn();
        AFTProductActivity list = open(AFTProductActivity.getLaunchIntent(context(), 0, 1, "Herramientas"));

        list.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_filter));
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        RadioGroup options = filter.findViewById(R.id.filter_options);
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        assertTrue(filter.isFinishing());

        ((TextView) list.findViewById(R.id.query_text)).setText("");
        shadowOf(list).receiveResult(intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> total(list).length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The second option yields the three Herramientas products in descending code order.
        assertEquals(Arrays.asList("10030001", "10020001", "10010001"), codes(list));
    }

    /**
     * The item actions of a list: add to cart, notify me and the list's PDF.
     */
    @Test
    public void addToCartNotifyMeAndPdfFromAList() {
        startAndLogIn();
        AFTProductActivity list = open(AFTProductActivity.getLaunchIntent(context(), ProductListActivity.PAGE_LATEST));
        codes(list);
        RecyclerView grid = list.findViewById(R.id.grid_product_recycler);

        // The first item's cart button opens a dialog fragment tagged quantity_selector.
        grid.getChildAt(0).findViewById(R.id.add_to_cart_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("quantity_selector")).getDialog();
        ((EditText) picker.findViewById(R.id.quantity_input)).setText("3");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> string(R.string.product_added).equals(snackbarText(list)));
        // Units are read as a float, hence the 0.001 tolerance. After typing 3, the cart holds 5
        // units of 10010001.
        assertEquals(5, es.jalbelor.aft.backend.ShopBackend.find(customer().getAsJsonArray("cart"), "code", "10010001").get("units").getAsFloat(), 0.001);

        AFTProductActivity restock = open(AFTProductActivity.getLaunchIntent(context(), ProductListActivity.PAGE_RESTOCK));
        codes(restock);
        View item = ((RecyclerView) restock.findViewById(R.id.grid_product_recycler)).getChildAt(0);
        // On the restock page the item's cart button is gone and notify-me takes its place.
        assertEquals(View.GONE, item.findViewById(R.id.add_to_cart_button).getVisibility());
        item.findViewById(R.id.notify_me_button).performClick();
        AlertDialog notify = (AlertDialog) ShadowDialog.getLatestDialog();
        notify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> string(R.string.notify_user_for_product_success).equals(snackbarText(restock)));
        JsonObject notice = customer().getAsJsonArray("notices").get(0).getAsJsonObject();
        // The notice stores the product code and the customer's email.
        assertEquals("10030001", notice.get("code").getAsString());
        assertEquals("laura.gomez@storefront.example", notice.get("email").getAsString());

        // The heart offers the customer's lists; the chosen one gets the product and the heart fills.
        ImageButton heart = ((RecyclerView) list.findViewById(R.id.grid_product_recycler)).getChildAt(1).findViewById(R.id.wishlist_button);
        heart.performClick();
        // The notify dialog can still be the latest one, so the wait requires a different dialog
        // to be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != notify);
        AlertDialog lists = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view at position 0 still fires the item listener and picks the first wish list.
        lists.getListView().performItemClick(null, 0, 0);
        JsonObject weekly = customer().getAsJsonArray("lists").get(0).getAsJsonObject();
        // The heart's drawable switches to the filled ic_heart resource once the backend add is
        // done.
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_heart);
        assertEquals(2, weekly.getAsJsonArray("items").size());
        assertEquals("10050001", weekly.getAsJsonArray("items").get(1).getAsJsonObject().get("code").getAsString());

        list.findViewById(R.id.download_list_pdf).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog prices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the first price option makes the backend generate the list's PDF, which the
        // list then opens with ACTION_VIEW.
        prices.getListView().performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(backend.url() + "/docs/aft_demo_SXXXXXX.pdf", browser.getDataString());
        JsonObject document = backend.data.getAsJsonObject("documents").getAsJsonObject("aft_demo_SXXXXXX");
        // The stored document keeps the codes and prices as JSON arrays, in the grid's order.
        assertEquals("[\"10010001\",\"10050001\"] [48.90,12.10]", document.get("codes") + " " + document.get("prices"));

        // An empty search after a banner is printed as any list: the prices are asked first.
        AFTProductActivity banner = open(AFTProductActivity.getLaunchIntentForBanner(context(), 7, null));
        banner.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));
        search(banner, "");
        banner.findViewById(R.id.download_list_pdf).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the empty search, the PDF button shows a new dialog instead of reusing the earlier
        // prices dialog.
        assertNotEquals(prices, ShadowDialog.getLatestDialog());
    }
}

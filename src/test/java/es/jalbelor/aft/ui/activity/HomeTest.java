/*
 * Checks the home screen's content and taps, the side-menu counters, deep links, and the contact
 * and delete-account entries. `texts` lays a RecyclerView out and returns one text per row. `next`
 * takes the next started activity and renders it as "Class {extras}", with the key prefixes
 * stripped and the keys sorted, so each tap is checked with a single string. `link` builds a home
 * screen from an ACTION_VIEW intent, the way an opened link starts it. The home screen fills its
 * sections asynchronously, so tests wait for them before tapping.
 */
package es.jalbelor.aft.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The home screen: its content, the side-menu counters and the deep links.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    static List<String> texts(RecyclerView recycler, int textId) {
        // Lays out 4000×800 px so that each row in view gets a child to read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 4000, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * If nothing was started, `intent` is null and the test fails with an exception.
     */
    static String next(AFTHomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        Map<String, Object> extras = new TreeMap<>();
        for (String key : intent.getExtras().keySet()) {
            // Keys such as `AFTProductActivity.EXTRA_PAGE` become `PAGE`; the TreeMap sorts them,
            // so the rendered order is fixed.
            extras.put(key.replaceAll("AFT\\w+Activity\\.EXTRA_|ProductTabFragment\\.EXTRA_", ""), intent.getExtras().get(key));
        }
        return intent.getComponent().getClassName().replace("es.jalbelor.aft.ui.activity.", "") + " " + extras;
    }

    @Test
    public void homeShowsTheCatalogAndEachTapOpensItsScreen() {
        AFTHomeActivity home = startAndLogIn();
        // Drops the activity already queued when the home opened, so that `next` only sees taps.
        shadowOf(home).getNextStartedActivity();
        RecyclerView brands = home.findViewById(R.id.home_brands_recycler);
        LinearLayout blocks = home.findViewById(R.id.home_blocks_container);
        // Each section loads on its own; all of them must be filled before reading or tapping.
        waitFor(() -> brands.getAdapter().getItemCount() > 0 && blocks.getChildCount() > 0
                && home.findViewById(R.id.home_top_text).getVisibility() == View.VISIBLE
                && ((ViewGroup) home.findViewById(R.id.home_slides_container)).getChildCount() > 0
                && ((RecyclerView) home.findViewById(R.id.home_categories_recycler)).getAdapter().getItemCount() > 0
                && ((RecyclerView) home.findViewById(R.id.home_banners_recycler)).getAdapter().getItemCount() > 0);

        assertEquals("[Manufer, Protex, Voltia]", texts(brands, R.id.brand_name_text).toString());
        assertEquals("[Herramientas, Seguridad e iluminación, Maquinaria]", texts(home.findViewById(R.id.home_categories_recycler), R.id.category_name_text).toString());
        assertEquals("[Campaña de invierno, Taller a punto]", texts(home.findViewById(R.id.home_banners_recycler), R.id.banner_name_text).toString());
        assertEquals("Oferta del día: Juego de destornilladores", ((TextView) home.findViewById(R.id.home_deal_text)).getText().toString());
        assertEquals("Portes gratis en pedidos desde 300 €", ((TextView) home.findViewById(R.id.home_offer_by_amount_text)).getText().toString());
        // Blocks: frequent (4), latest (2), offers, restock, sales, recommended, with gift (1 each), each a header and a list.
        assertEquals(14, blocks.getChildCount());
        // The frequent block ranks as the top products of "Ver todos" (ProductListTest).
        assertEquals("[10010001, 10050001, 10020001, 10030001]", texts((RecyclerView) blocks.getChildAt(1), R.id.product_code_text).toString());
        // Child 2 is the header of the latest-products block, and child 3 is its list.
        assertEquals(string(R.string.home_block_news), ((TextView) blocks.getChildAt(2).findViewById(R.id.home_block_title)).getText().toString());
        assertEquals("[10010001, 10050001]", texts((RecyclerView) blocks.getChildAt(3), R.id.product_code_text).toString());

        ViewGroup slides = home.findViewById(R.id.home_slides_container);
        slides.getChildAt(0).performClick();
        assertEquals("AFTProductDetailActivity {CHECK_VALIDITY=false, PRODUCT_CODE=10050001}", next(home));
        slides.getChildAt(1).performClick();
        assertEquals("AFTProductActivity {CATEGORY_ID=11, CATEGORY_NAME=, PAGE=0}", next(home));
        home.findViewById(R.id.home_deal_text).performClick();
        assertEquals("AFTProductDetailActivity {CHECK_VALIDITY=false, PRODUCT_CODE=10020001}", next(home));
        ((RecyclerView) home.findViewById(R.id.home_banners_recycler)).getChildAt(1).performClick();
        assertTrue(next(home).startsWith("AFTProductActivity {BANNER_ID=8"));
        brands.getChildAt(2).performClick();
        assertEquals("AFTProductActivity {INITIAL_BRAND_NAME_STRING=Voltia, PAGE=-1}", next(home));
        ((RecyclerView) home.findViewById(R.id.home_categories_recycler)).getChildAt(0).performClick();
        // A category tap opens the browser at category 1.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra(AFTCategoryBrowserActivity.EXTRA_CATEGORY_ID, -1));
        blocks.getChildAt(2).findViewById(R.id.home_block_view_all).performClick();
        assertEquals("AFTProductActivity {PAGE=1}", next(home));
        home.findViewById(R.id.home_top_text).performClick();
        assertEquals("AFTProductActivity {PAGE=-1, TOP_PRODUCTS=true}", next(home));
        // ButterKnife lets one click through per main-looper turn.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.home_view_all_promotions).performClick();
        assertEquals(BannersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.home_filter_button).performClick();
        // The filter is started for a result.
        assertEquals(FilterActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void sideMenuCountsBillsInvoicesAndCartLines() {
        AFTHomeActivity home = startAndLogIn();
        TextView giros = home.findViewById(R.id.menu_pending_giros);
        TextView invoices = home.findViewById(R.id.menu_pending_invoices);
        TextView cart = home.findViewById(R.id.menu_shopping_cart);
        // The labels change from their plain text once the counts arrive.
        waitFor(() -> !giros.getText().toString().equals(string(R.string.menu_pending_giros)) && !cart.getText().toString().equals(string(R.string.menu_shopping_cart)));

        // 2 pending bills, 1 pending invoice and 2 cart lines, the last matching the reset cart in
        // ShoppingCartTest.
        assertEquals(string(R.string.menu_entry_count, string(R.string.menu_pending_giros), 2), giros.getText().toString());
        assertEquals(string(R.string.menu_entry_count, string(R.string.menu_pending_invoices), 1), invoices.getText().toString());
        assertEquals(string(R.string.menu_entry_count, string(R.string.menu_shopping_cart), 2), cart.getText().toString());
    }

    static AFTHomeActivity link(String url) {
        // `setup` runs the whole start-up, so the intent the link leads to is already queued.
        return Robolectric.buildActivity(AFTHomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        AFTHomeActivity home = startAndLogIn();
        // Fills the categories the category link looks up.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.home_categories_recycler)).getAdapter().getItemCount() > 0);

        String site = "https://www.storefront.example/";
        // Each path is paired with the PAGE value it opens.
        String[][] pages = {{"novedades", "1"}, {"ofertas", "2"}, {"contiene-regalo", "6"}, {"liquidaciones", "3"}, {"reposiciones", "4"}};
        for (String[] page : pages) {
            assertEquals("AFTProductActivity {PAGE=" + page[1] + "}", next(link(site + page[0])));
        }
        assertEquals("AFTProductActivity {BANNER_ID=7, BANNER_JSON=, PAGE=-1}", next(link(site + "promociones/7")));
        // A category link starts the browser for a result, at category 1.
        assertEquals(1, shadowOf(link(site + "categorias/1")).getNextStartedActivityForResult().intent.getIntExtra(AFTCategoryBrowserActivity.EXTRA_CATEGORY_ID, -1));
        // Both sharing forms open the product sheet with `CHECK_VALIDITY=true`, unlike taps on the
        // home screen.
        assertEquals("AFTProductDetailActivity {CHECK_VALIDITY=true, PRODUCT_CODE=10030001}", next(link(site + "sharing/10030001")));
        assertEquals("AFTProductDetailActivity {CHECK_VALIDITY=true, PRODUCT_CODE=10040001}", next(link(site + "sharing/productos/10040001")));

        // A link to another site goes to the browser alone, whatever its path.
        while (shadowOf(home).getNextStartedActivity() != null) ;
        AFTHomeActivity outside = link("https://otra-tienda.example/ofertas");
        assertEquals("https://otra-tienda.example/ofertas", shadowOf(outside).getNextStartedActivity().getDataString());
        // Only the browser is started, and the screen finishes.
        assertNull(shadowOf(outside).getNextStartedActivity());
        assertTrue(outside.isFinishing());

        // The first product found for a code opens its sheet.
        home.getProductDetails("destornilladores");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent sheet = shadowOf(home).getNextStartedActivity();
        assertTrue(sheet.getStringExtra(AFTProductDetailActivity.EXTRA_PRODUCT_JSON).contains("\"code\":\"10020001\""));
    }

    @Test
    public void contactDialsAndDeleteAccountAsksFirst() {
        AFTHomeActivity home = startAndLogIn();
        while (shadowOf(home).getNextStartedActivity() != null) ;

        home.findViewById(R.id.menu_contact).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555000100", dial.getDataString());

        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.menu_delete_account).performClick();
        // Deleting asks first, so nothing is started before the dialog is answered.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the positive button is the account-deletion page opened.
        assertEquals("https://www.storefront.example/eliminar-cuenta", shadowOf(home).getNextStartedActivity().getDataString());
    }
}

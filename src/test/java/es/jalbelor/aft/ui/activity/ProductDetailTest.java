/*
 * Drives the product-detail activity under Robolectric against the backend replacement from
 * AppTestCase. It checks what the sheet renders and which screens, dialogs and backend records its
 * taps produce. Static helpers build the activity, read text, visibility and list sizes by view
 * id, tap views while idling the main looper, drain started intents and pick items in the latest
 * AlertDialog. Every test logs in with startAndLogIn first and then combines these helpers. Loads
 * are asynchronous, so assertions are gated on waitFor polling a condition, and several tests read
 * the backend's JSON (customers, carts, notices, CRM interactions) after an action to confirm its
 * side effect.
 */
package es.jalbelor.aft.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.backend.ShopBackend;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.ui.fragment.ProductDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The product sheet, from AFTProductDetailActivity to the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends AppTestCase {

    static Context context() {
        // Used to build launch intents; it is the application instance Robolectric runs the tests
        // in.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the sheet of a code and waits until it shows a product.
     */
    static AFTProductDetailActivity open(Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so the sheet
        // starts loading. The code text stays empty until the product has rendered, which is why
        // the wait below polls it before returning.
        AFTProductDetailActivity activity = Robolectric.buildActivity(AFTProductDetailActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.product_code_text).length() > 0);
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view yields an empty string rather than a NullPointerException, so a condition
        // polled by waitFor stays false until the view exists.
        return view != null ? view.getText().toString() : "";
    }

    static boolean shown(android.app.Activity activity, int id) {
        // Unlike text, this throws if the id is absent, so it only suits views the layout always
        // contains.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int items(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A hidden list, or one with no adapter yet, counts as 0 even if its adapter still holds
        // stale items. With two accessories visible it gives 2.
        return list.getAdapter() != null && list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    static Product product(String code) {
        // Parses the backend's JSON for a code into the app's Product model, giving the objects
        // the pager launch intent expects.
        return new Gson().fromJson(backend.product(code), Product.class);
    }

    /**
     * Taps a view and lets the main looper run, so that the next tap is not taken for a double one.
     */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs the messages the click posted, such as dialogs and activity starts, before
        // the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screens started since the last call, by class name.
     */
    static List<String> started(android.app.Activity activity) {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity consumes each intent, so the loop empties the queue. A call whose
        // result is ignored therefore clears earlier launches before a tap.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Implicit intents, such as a browser view, have no component, so their action is
            // recorded instead.
            names.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return names;
    }

    static AlertDialog latestDialog() {
        // Idling first lets a dialog posted by the last click reach ShadowDialog. The cast assumes
        // the latest dialog is an appcompat AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (AlertDialog) dialog;
    }

    static void chooseItem(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // Passing the adapter's view for that position fires the list's item listener as a real
        // tap would. The idle afterwards lets the work the choice starts begin.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sheetByCodeShowsTheProductItsVariantsAndMedia() {
        startAndLogIn();
        // The boolean turns on the validity check that validityCheckNotFoundAndAlternatives
        // exercises with true and false.
        AFTProductDetailActivity activity = open(AFTProductDetailActivity.getLaunchIntent(context(), "20010001", true));
        // The variant button and the accessories count "(2)" come from loads that finish after the
        // code text, so both are awaited before the fields are checked.
        waitFor(() -> shown(activity, R.id.variant_button) && text(activity, R.id.btn_accessories).contains("(2)"));

        assertEquals("Sierra circular 1400 W", text(activity, R.id.product_name_text));
        assertEquals("8412345000018", text(activity, R.id.product_ean_text));
        // Prices are formatted with String.format in the default locale, so the expected strings
        // are built the same way rather than hardcoding a decimal separator.
        assertEquals(String.format("%.2f€", 99.50f), text(activity, R.id.product_price_text));
        assertEquals(string(R.string.no_taxes, "IVA"), text(activity, R.id.product_price_type_text));
        assertEquals(String.format("%.2f€", 109.90f), text(activity, R.id.product_previous_price_text));
        assertEquals("Corte a 45º y 90º. Incluye guía.", text(activity, R.id.product_technical_data_text));
        assertEquals("4200 gr", text(activity, R.id.product_weight_text));
        assertEquals(String.format("%.1f", 48f), text(activity, R.id.product_pallet_text));
        assertEquals("01/03/2025", text(activity, R.id.product_validity_date_text));
        assertTrue(shown(activity, R.id.vol_discount_container) && shown(activity, R.id.vol_discount2_container));
        // This product has a declaration of conformity but no security file, so only one document
        // button shows.
        assertTrue(shown(activity, R.id.view_declaration_of_conformity_button) && !shown(activity, R.id.view_security_file_button));
        assertTrue(shown(activity, R.id.button_video) && shown(activity, R.id.button_360) && shown(activity, R.id.add_to_cart_button));
        assertEquals("1400 W", text(activity, R.id.variant_name_text));

        // Breadcrumbs from the root down to the family; a tap on the family ends in its products.
        waitFor(() -> ((android.view.ViewGroup) activity.findViewById(R.id.breadcrumbs_view)).getChildCount() > 3);
        View crumbs = activity.findViewById(R.id.breadcrumbs_view);
        // findViewWithTag with a null tag returns null, so sierras starts as null and keeps that
        // value unless a crumb reading "Sierras" is found below.
        View sierras = crumbs.findViewWithTag(null);
        // Scans the crumbs for the TextView whose text is "Sierras"; if several match, the last
        // one wins.
        for (int i = 0; i < ((android.view.ViewGroup) crumbs).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) crumbs).getChildAt(i);
            if (child instanceof TextView && "Sierras".contentEquals(((TextView) child).getText())) sierras = child;
        }
        sierras.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(AFTCategoryBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The family's category id, 31, travels to the category browser as an extra.
        assertEquals(31, browser.getIntExtra(AFTCategoryBrowserActivity.EXTRA_CATEGORY_ID, 0));
        AFTCategoryBrowserActivity family = Robolectric.buildActivity(AFTCategoryBrowserActivity.class, browser).setup().get();
        // The browser forwards to the product list of the family and finishes itself, so the test
        // waits for it to finish and then reads the forwarded id.
        waitFor(family::isFinishing);
        assertEquals(31, shadowOf(family).getNextStartedActivity().getIntExtra(AFTProductActivity.EXTRA_CATEGORY_ID, -1));

        // Media: three images then the video, YouTube and 360 entries; each opens its own screen.
        started(activity);
        click(activity, R.id.button_video);
        assertEquals(VideoActivity.class.getName(), started(activity).get(0));
        click(activity, R.id.button_360);
        assertEquals(WebActivity.class.getName(), started(activity).get(0));
        // There are six media entries, at indexes 0 to 5, so five taps reach the last one. With no
        // next entry the button turns INVISIBLE rather than GONE.
        for (int i = 0; i < 5; i++) click(activity, R.id.next_image_button);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_image_button).getVisibility());
        click(activity, R.id.product_image);
        // Both the media viewer and a web screen must be among the launches. The list is used as
        // the failure message when either is missing.
        List<String> viewer = started(activity);
        assertTrue(viewer.toString(), viewer.contains(MediaViewerActivity.class.getName()) && viewer.contains(WebActivity.class.getName()));

        // Documents and sharing use the storefront's URLs; the technical sheet is generated.
        click(activity, R.id.view_declaration_of_conformity_button);
        assertEquals("https://www.storefront.example/catalogos/DC20010001.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.id.view_technical_sheet_button);
        // The technical sheet is generated by the backend before its URL opens, so the launch
        // arrives later. peek waits for it without consuming it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(backend.url() + "/docs/ficha-20010001.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.id.share_product);
        // Sharing starts a chooser; the share text is carried by the intent wrapped under
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.storefront.example/sharing/productos/20010001", share.getStringExtra(Intent.EXTRA_TEXT));

        // Choosing the other variant renders it; its single discount tier hides the second one.
        click(activity, R.id.variant_button);
        // Position 1 in the variant picker is the second variant, the 1800 W one.
        chooseItem(latestDialog(), 1);
        waitFor(() -> text(activity, R.id.product_name_text).equals("Sierra circular 1800 W"));
        assertEquals("1800 W", text(activity, R.id.variant_name_text));
        assertTrue(shown(activity, R.id.vol_discount_container) && !shown(activity, R.id.vol_discount2_container));
        // The gift line appears for this variant, naming its cutting disc.
        assertTrue(shown(activity, R.id.product_gift_text));
        assertTrue(text(activity, R.id.product_gift_text).contains("Disco de corte 185 mm"));
    }

    @Test
    public void relatedProductsDisplayRackAndAddingToTheCart() {
        startAndLogIn();
        // false leaves the validity check off.
        AFTProductDetailActivity activity = open(AFTProductDetailActivity.getLaunchIntent(context(), "20010001", false));

        // The first load has no kind: the first kind with products is then chosen.
        waitFor(() -> items(activity, R.id.related_products_recycler) == 2);
        // The accessories toggle is checked because accessories, with 2 products, are the first
        // kind that has any.
        assertTrue(((android.widget.ToggleButton) activity.findViewById(R.id.btn_accessories)).isChecked());
        assertEquals(string(R.string.replacements) + " (1)", text(activity, R.id.btn_replacements));
        click(activity, R.id.btn_replacements);
        waitFor(() -> items(activity, R.id.related_products_recycler) == 1);
        click(activity, R.id.btn_substitutes);
        // Substitutes are empty, so the no-products message shows and the hidden list reads as 0
        // in items().
        waitFor(() -> shown(activity, R.id.related_products_no_products));

        // 20040001 is a display rack; its two-product composition appears inside the wrapper.
        AFTProductDetailActivity rack = open(AFTProductDetailActivity.getLaunchIntent(context(), "20040001", false));
        waitFor(() -> items(rack, R.id.display_rack_composition_list) == 2);
        assertTrue(shown(rack, R.id.display_rack_composition_wrapper));

        // The button asks for the units; the minimum of 5 is proposed and added.
        JsonObject customer = ShopBackend.find(backend.array("customers"), "username", USER);
        // The list items have buttons of the same id: the sheet's own is the last view of its root.
        android.view.ViewGroup root = (android.view.ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        root.getChildAt(root.getChildCount() - 1).performClick();
        // The units dialog already proposes a value, so pressing positive accepts it unchanged.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> string(R.string.product_added).equals(snackbarText(activity)));
        // The cart badge count on the activity must catch up with the length of the customer's
        // cart in the backend.
        waitFor(() -> activity.shoppingCartItemCount == customer.getAsJsonArray("cart").size());
        assertEquals(1, ShopBackend.find(customer.getAsJsonArray("cart"), "code", "20010001").get("units").getAsInt());

        // Opened to add: the product goes in once, with its minimum units.
        Intent intent = AFTProductDetailActivity.getLaunchIntent(context(), "20020001", false).putExtra(ProductDetailFragment.EXTRA_ADD_TO_CART, true);
        // With EXTRA_ADD_TO_CART the sheet adds the product by itself once it has loaded, with no
        // tap. The backend cart then holds 5 units of 20020001.
        AFTProductDetailActivity adding = open(intent);
        waitFor(() -> string(R.string.product_added).equals(snackbarText(adding)));
        assertEquals(5, ShopBackend.find(customer.getAsJsonArray("cart"), "code", "20020001").get("units").getAsInt());
        waitFor(() -> adding.shoppingCartItemCount == customer.getAsJsonArray("cart").size());
    }

    @Test
    public void validityCheckNotFoundAndAlternatives() {
        startAndLogIn();

        // An invalid product with a clone shows the clone.
        AFTProductDetailActivity clone = open(AFTProductDetailActivity.getLaunchIntent(context(), "20030001", true));
        // The sheet shows the clone's code, 20010001, not the requested 20030001.
        assertEquals("20010001", text(clone, R.id.product_code_text));

        // Without a clone, its alternatives replace the sheet: the products of its family.
        AFTProductDetailActivity invalid = Robolectric.buildActivity(AFTProductDetailActivity.class,
                AFTProductDetailActivity.getLaunchIntent(context(), "20030002", true)).setup().get();
        // With no clone, the sheet starts the alternatives screen and finishes, so waiting for it
        // to finish orders the intent read that follows.
        waitFor(invalid::isFinishing);
        Intent alternatives = shadowOf(invalid).getNextStartedActivity();
        assertEquals(AlternativeProductsActivity.class.getName(), alternatives.getComponent().getClassName());
        AlternativeProductsActivity list = Robolectric.buildActivity(AlternativeProductsActivity.class, alternatives).setup().get();
        waitFor(() -> !shown(list, R.id.alternative_products_loading));
        RecyclerView recycler = list.findViewById(R.id.alternative_products_list);
        // The alternatives are the two products of the invalid product's family.
        assertEquals(2, recycler.getAdapter().getItemCount());

        // Without the check the invalid product itself is shown; an unknown code goes home.
        assertEquals("20030002", text(open(AFTProductDetailActivity.getLaunchIntent(context(), "20030002", false)), R.id.product_code_text));
        AFTProductDetailActivity unknown = Robolectric.buildActivity(AFTProductDetailActivity.class,
                AFTProductDetailActivity.getLaunchIntent(context(), "99999999", true)).setup().get();
        // An unknown code shows a dialog. Dismissing it starts the home screen and finishes the
        // sheet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Idling lets the dismiss listener run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AFTHomeActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void swipingThroughAListReportsEachProduct() {
        startAndLogIn();
        List<Product> products = new ArrayList<>();
        products.add(product("10010001"));
        products.add(product("20010001"));
        // The CRM interaction count is taken before the pager opens, so that only the new entries
        // are counted.
        int before = backend.data.getAsJsonArray("crmInteractions").size();

        AFTProductDetailActivity activity = Robolectric.buildActivity(AFTProductDetailActivity.class,
                AFTProductDetailActivity.getLaunchIntent(context(), 0, products)).setup().get();
        waitFor(() -> text(activity, R.id.product_name_text).equals("Taladro percutor 750 W"));
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Each shown page records an interaction: the first on opening and the second after moving
        // to item 1, hence at least two more.
        waitFor(() -> backend.data.getAsJsonArray("crmInteractions").size() >= before + 2);
        assertTrue(backend.data.getAsJsonArray("crmInteractions").toString().contains("20010001"));

        // A long list travels through the application's store instead of the intent.
        for (int i = 0; i < 50; i++) products.add(products.get(i % 2));
        Intent intent = AFTProductDetailActivity.getLaunchIntent(context(), 51, products);
        assertTrue(intent.hasExtra(AFTProductDetailActivity.EXTRA_PRODUCT_LIST_UUID));
        AFTProductDetailActivity longList = Robolectric.buildActivity(AFTProductDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager rebuilt from the store has all 52 items and opens at 51, the last one.
        assertEquals(52, ((ViewPager) longList.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(51, ((ViewPager) longList.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void notifyMeAndWishListsFromTheSheet() {
        startAndLogIn();
        JsonObject customer = ShopBackend.find(backend.array("customers"), "username", USER);
        // 20020002 is out of stock, so the notify-me row replaces the add-to-cart button.
        AFTProductDetailActivity activity = open(AFTProductDetailActivity.getLaunchIntent(context(), "20020002", false));

        // Out of stock without a new version: the whole notify-me row takes the tap.
        assertTrue(shown(activity, R.id.notify_me_layout) && !shown(activity, R.id.add_to_cart_button));
        click(activity, R.id.notify_me_layout);
        // Confirming the dialog stores a notice for this code on the customer's record in the
        // backend.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> string(R.string.notify_user_for_product_success).equals(snackbarText(activity)));
        assertTrue(customer.getAsJsonArray("notices").toString().contains("20020002"));

        // Into the first wish list and out of it again; the sheet follows.
        assertTrue(!shown(activity, R.id.remove_from_wishlist_button));
        click(activity, R.id.add_to_wishlist_button);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Position 0 is the first wish list.
        chooseItem(latestDialog(), 0);
        waitFor(() -> shown(activity, R.id.remove_from_wishlist_button));
        waitFor(() -> string(R.string.wishlist_success_add_product).equals(snackbarText(activity)));

        click(activity, R.id.remove_from_wishlist_button);
        // The null checks keep the polled condition from throwing while the removal dialog is
        // still being built. Its list must offer exactly one entry, the list now holding the
        // product.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == 1);
        chooseItem(latestDialog(), 0);
        waitFor(() -> !shown(activity, R.id.remove_from_wishlist_button));
    }
}

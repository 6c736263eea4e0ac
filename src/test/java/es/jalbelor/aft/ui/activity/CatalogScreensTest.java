/*
 * Checks the category browser, the breadcrumbs of a product list, and the banner and brochure
 * screens. Each test starts with `startAndLogIn`, builds the screen with Robolectric, taps rows,
 * and reads the started intents or the result through shadows. The helpers `rows` and `tap` work
 * on `list_recycler`. `rows` waits until the adapter has items and lays the list out; `tap`
 * presses a child by its index. A test therefore calls `rows` before `tap`.
 */
package es.jalbelor.aft.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Categories, breadcrumbs, banners and brochures, from their screens to the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest extends AppTestCase {

    /**
     * The texts of a list, laid out on a tall screen, once it has some.
     */
    static List<String> rows(Activity activity, int textId) {
        // Every screen that uses these helpers shows its list in `list_recycler`.
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        List<String> rows = new ArrayList<>();
        // The adapter is filled asynchronously, so the test waits for items before laying out.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Children exist only after a measure and layout pass; 4000 px of height gives every row
        // of these short lists a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    /**
     * `position` is a child index, which is only valid after `rows` has laid the list out.
     */
    static void tap(Activity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.list_recycler)).getChildAt(position).performClick();
    }

    @Test
    public void browsingCategoriesReturnsOrOpensTheLeaf() {
        startAndLogIn();

        AFTCategoryBrowserActivity browser = Robolectric.buildActivity(AFTCategoryBrowserActivity.class,
                AFTCategoryBrowserActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), -1, null)).setup().get();
        assertEquals(Arrays.asList("Herramientas", "Seguridad e iluminación", "Maquinaria"), rows(browser, R.id.category_name_text));
        tap(browser, 0);
        // The first row starting with "Herramientas " marks the opened level, unlike the top-level
        // row "Herramientas".
        waitFor(() -> rows(browser, R.id.category_name_text).get(0).startsWith("Herramientas "));
        assertEquals(Arrays.asList("Herramientas eléctricas", "Herramientas manuales"), rows(browser, R.id.category_name_text));
        // Back goes up one level instead of leaving.
        browser.onBackPressed();
        waitFor(() -> rows(browser, R.id.category_name_text).get(0).equals("Herramientas"));
        assertTrue(!browser.isFinishing());
        tap(browser, 1);
        waitFor(() -> rows(browser, R.id.category_name_text).get(0).equals("Protección laboral"));
        // The second child is a leaf, so the browser finishes with RESULT_OK and the chosen id and
        // name.
        tap(browser, 1);
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(22, shadowOf(browser).getResultIntent().getIntExtra(AFTCategoryBrowserActivity.RESULT_CATEGORY_ID, -1));
        assertEquals("Iluminación", shadowOf(browser).getResultIntent().getStringExtra(AFTCategoryBrowserActivity.RESULT_CATEGORY_NAME));

        // Not waited for, a leaf opens its product list.
        AFTCategoryBrowserActivity opener = Robolectric.buildActivity(AFTCategoryBrowserActivity.class,
                AFTCategoryBrowserActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 2, "Seguridad", false)).setup().get();
        // Called only for its layout, so that `tap` finds a child.
        rows(opener, R.id.category_name_text);
        tap(opener, 0);
        Intent list = shadowOf(opener).getNextStartedActivity();
        assertEquals(AFTProductActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(21, list.getIntExtra(AFTProductActivity.EXTRA_CATEGORY_ID, -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void breadcrumbLeadsThroughTheBrowserToAnotherList() {
        startAndLogIn();
        AFTProductActivity products = es.jalbelor.aft.ui.catalog.ProductListTest.open(AFTProductActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 0, 11, "Eléctricas"));
        View view = products.findViewById(R.id.breadcrumbs_view);
        // The crumbs are views with ids counting from 1000; the test waits until 1003 exists.
        waitFor(() -> view.findViewById(1003) != null);
        // Rendered once the list has its width, the first crumb shares the label's row.
        TextView crumb = view.findViewById(1001);
        // The first crumb is placed to the right of view 1000, on the same row.
        assertEquals(1000, ((RelativeLayout.LayoutParams) crumb.getLayoutParams()).getRule(RelativeLayout.RIGHT_OF));
        assertEquals("Herramientas", crumb.getText().toString());
        assertEquals("Herramientas eléctricas", ((TextView) view.findViewById(1003)).getText().toString());
        // The label is drawn whole inside its 28 dp crumb.
        assertTrue(crumb.getLayout().getHeight() + crumb.getTotalPaddingTop() + crumb.getTotalPaddingBottom() <= crumb.getHeight());
        // A pressed crumb stands out from the bar.
        crumb.setPressed(true);
        // While pressed, the crumb's background colour differs from the bar's.
        assertNotEquals(((ColorDrawable) view.getBackground()).getColor(), ((GradientDrawable) crumb.getBackground().getCurrent()).getColor().getDefaultColor());

        crumb.performClick();
        // The crumb opens the browser for a result, at category 1.
        Intent browse = shadowOf(products).getNextStartedActivityForResult().intent;
        assertEquals(1, browse.getIntExtra(AFTCategoryBrowserActivity.EXTRA_CATEGORY_ID, -1));
        Intent chosen = new Intent().putExtra(AFTCategoryBrowserActivity.RESULT_CATEGORY_ID, 12).putExtra(AFTCategoryBrowserActivity.RESULT_CATEGORY_NAME, "Manuales");
        // Feeding back category 12 starts a new list for it and finishes this one.
        shadowOf(products).receiveResult(browse, Activity.RESULT_OK, chosen);
        assertEquals(12, shadowOf(products).getNextStartedActivity().getIntExtra(AFTProductActivity.EXTRA_CATEGORY_ID, -1));
        assertTrue(products.isFinishing());
    }

    @Test
    public void bannersAndBrochuresOpenTheirContent() {
        startAndLogIn();

        BannersActivity banners = Robolectric.buildActivity(BannersActivity.class, BannersActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Banner 9 is not available in the app.
        assertEquals(Arrays.asList("Campaña de invierno", "Taller a punto"), rows(banners, R.id.banner_name_text));
        tap(banners, 0);
        Intent bannerList = shadowOf(banners).getNextStartedActivity();
        assertEquals(7, bannerList.getIntExtra(AFTProductActivity.EXTRA_BANNER_ID, -1));
        assertTrue(bannerList.getStringExtra(AFTProductActivity.EXTRA_BANNER_JSON).contains("\"relevantProducts\":true"));
        // Calling the presenter with no banners and `false` reports a load failure, which shows as
        // a snackbar.
        banners.presenter.onBannersLoad(null, false);
        waitFor(() -> snackbarText(banners) != null);
        assertEquals(string(R.string.error_loading_banners), snackbarText(banners));

        BrochuresActivity brochures = Robolectric.buildActivity(BrochuresActivity.class, BrochuresActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(Arrays.asList("Catálogo general 2026", "Folleto de ofertas de diciembre"), rows(brochures, R.id.brochure_name_text));
        tap(brochures, 1);
        Intent document = shadowOf(brochures).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        // The brochure opens through ACTION_VIEW at its document's path on the backend.
        assertEquals(backend.url() + "/docs/ofertas-diciembre.pdf", document.getDataString());
    }
}

package es.jalbelor.aft.ui.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.AppTestCase;
import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.activity.AFTProductActivity;
import es.jalbelor.aft.ui.activity.ProductListActivity;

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
    static AFTProductActivity open(Intent intent) {
        AFTProductActivity activity = Robolectric.buildActivity(AFTProductActivity.class, intent).setup().get();
        waitFor(() -> total(activity).length() > 0 || activity.findViewById(R.id.splash_no_products).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String total(AFTProductActivity activity) {
        return ((TextView) activity.findViewById(R.id.query_text)).getText().toString();
    }

    /**
     * The codes the grid shows, laid out on a tall screen.
     */
    static List<String> codes(AFTProductActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.grid_product_recycler);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 20000);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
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

        int[][] pages = {{ProductListActivity.PAGE_LATEST, 2}, {ProductListActivity.PAGE_OFFERS, 1}, {ProductListActivity.PAGE_SALE, 1},
                {ProductListActivity.PAGE_RESTOCK, 1}, {ProductListActivity.PAGE_RECOMMENDED, 1}, {ProductListActivity.PAGE_WITH_GIFT, 1},
                {ProductListActivity.PAGE_YELLOW_DOT, 0}, {ProductListActivity.PAGE_RED_DOT, 0}};
        for (int[] page : pages) {
            AFTProductActivity activity = open(AFTProductActivity.getLaunchIntent(context(), page[0]));
            assertEquals("page " + page[0], page[1], codes(activity).size());
            assertEquals(page[1] == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.splash_no_products).getVisibility());
        }

        AFTProductActivity latest = open(AFTProductActivity.getLaunchIntent(context(), ProductListActivity.PAGE_LATEST));
        assertEquals(Arrays.asList("10010001", "10050001"), codes(latest));
        assertEquals(string(R.string.x_results, 2), total(latest));
    }

    @Test
    public void categoryBrandBannerAndTopProducts() {
        startAndLogIn();

        assertEquals(Arrays.asList("10010001", "10020001", "10030001"), codes(open(AFTProductActivity.getLaunchIntent(context(), 0, 1, "Herramientas"))));
        assertEquals(Arrays.asList("10050001"), codes(open(AFTProductActivity.getLaunchIntent(context(), 0, 22, "Iluminación"))));
        assertEquals(Arrays.asList("10010001", "10050001"), codes(open(AFTProductActivity.getLaunchIntentForBrand(context(), "Voltia"))));
        // Banner 7 ranks its products, so they come in its order, not the catalog's.
        assertEquals(Arrays.asList("10050001", "10040001"), codes(open(AFTProductActivity.getLaunchIntentForBanner(context(), 7, null))));
        assertEquals(Arrays.asList("10030001", "10010001"), codes(open(AFTProductActivity.getLaunchIntentForTopProducts(context()))));
    }
}

package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import es.jalbelor.aft.domain.products.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The product sheet: one product by code or by value, or a list to swipe through.
 */
public class AFTProductDetailActivity extends SingleFragmentActivity {

    public static final String EXTRA_PRODUCT_CODE = "AFTProductDetailActivity.EXTRA_PRODUCT_CODE";
    public static final String EXTRA_CHECK_VALIDITY = "AFTProductDetailActivity.EXTRA_CHECK_VALIDITY";
    public static final String EXTRA_PRODUCT_JSON = "AFTProductDetailActivity.EXTRA_PRODUCT_JSON";
    public static final String EXTRA_POSITION = "AFTProductDetailActivity.EXTRA_POSITION";
    public static final String EXTRA_PRODUCT_LIST = "AFTProductDetailActivity.EXTRA_PRODUCT_LIST";

    public static Intent getLaunchIntent(Context context, String productCode, boolean checkValidity) {
        Intent intent = new Intent(context, AFTProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
        intent.putExtra(EXTRA_CHECK_VALIDITY, checkValidity);
        return intent;
    }

    public static Intent getLaunchIntent(Context context, Product product) {
        Intent intent = new Intent(context, AFTProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_JSON, new Gson().toJson(product));
        return intent;
    }

    public static Intent getLaunchIntent(Context context, int position, List<Product> products) {
        ArrayList<String> jsonProducts = new ArrayList<>();
        for (Product product : products) {
            jsonProducts.add(new Gson().toJson(product));
        }

        Intent intent = new Intent(context, AFTProductDetailActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putStringArrayListExtra(EXTRA_PRODUCT_LIST, jsonProducts);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return new Fragment();
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }
}

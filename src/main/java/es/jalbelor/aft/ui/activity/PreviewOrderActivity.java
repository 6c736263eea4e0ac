package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.ui.fragment.PreviewOrderFragment;
import es.jalbelor.aft.ui.listener.OnPreviewOrderConfirmListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderItemSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart as the order it makes, where the order is placed.
 */
public class PreviewOrderActivity extends SingleFragmentActivity implements OnPreviewOrderItemSelectionListener, OnPreviewOrderConfirmListener {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PreviewOrderActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return PreviewOrderFragment.newInstance();
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    public void onPreviewOrderItemSelected(ShoppingCartCheckout item) {
        startActivity(AFTProductDetailActivity.getLaunchIntent(this, item.getArticleID(), false));
    }

    /**
     * The payment page is opened with its form in the URL, so headers and body are not needed.
     */
    @Override
    public void openURLPayment(String url, String headers, String body) {
        startActivity(new Intent(this, WebActivity.class).putExtra(WebActivity.EXTRA_URL, url));
    }
}

/*
 * Builds a ProductAdapter whose clicks all open the product detail screen, and exposes it with its
 * activity for embedding in another screen. The helper is itself the selection listener. A single
 * product opens that product's detail. A position in a list opens the detail paging through that
 * list. The add-to-cart action opens the detail by clone code with a true flag.
 */
package es.jalbelor.aft.util;

import android.app.Activity;

import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.ui.activity.AFTProductDetailActivity;
import es.jalbelor.aft.ui.adapter.ProductAdapter;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;

import java.util.List;

/**
 * A product list shown inside another screen, such as the cart's suggestions: a product, or its
 * add-to-cart button, opens the product sheet, where the units are chosen.
 */
public class GenericProductHelper implements OnProductSelectionListener {

    private final Activity activity;
    private final ProductAdapter adapter;

    public GenericProductHelper(Activity activity, GetImageForProductID getImageForProductID, GetPriceVisualization getPriceVisualization,
                                GetReleaseDateMaxRange getReleaseDateMaxRange, GetAllowNotifyForProduct getAllowNotifyForProduct) {
        this.activity = activity;
        // The helper is passed twice: as a listener object, and as a method reference to whichever
        // onProductSelected overload fits that adapter parameter.
        this.adapter = new ProductAdapter(getImageForProductID, getPriceVisualization, this, this::onProductSelected, null,
                product -> activity.startActivity(AFTProductDetailActivity.getLaunchIntent(activity, product.getCloneCode(), true)),
                getReleaseDateMaxRange, null, getAllowNotifyForProduct);
    }

    public ProductAdapter getAdapter() {
        return adapter;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onProductSelected(Product product) {
        // Opens the detail for this one product only.
        activity.startActivity(AFTProductDetailActivity.getLaunchIntent(activity, product));
    }

    @Override
    public void onProductSelected(int position, List<Product> products) {
        // Hands over the whole list and the tapped position, so the detail screen can move between
        // the listed products.
        activity.startActivity(AFTProductDetailActivity.getLaunchIntent(activity, position, products));
    }
}

package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBreadcrumbs;
import es.jalbelor.aft.domain.products.model.Breadcrumb;
import es.jalbelor.aft.ui.view.BreadcrumbsView;

import java.util.List;

import javax.inject.Inject;

/**
 * The product list of a list screen: one page (latest, offers...) turned on as a flag, then
 * searched by the host. A category's list shows the breadcrumbs of that category, whose taps
 * reach the host activity.
 */
public class ProductListFragment extends AFTProductFragment {

    @BindView(R.id.breadcrumbs_view) BreadcrumbsView breadcrumbsView = null;

    @Inject GetBreadcrumbs getBreadcrumbs = null;

    public static ProductListFragment newInstance(boolean latest, boolean offers, boolean withGift, boolean restock, boolean sales, boolean recommended) {
        return withArguments(flag(latest), flag(offers), flag(withGift), flag(restock), flag(sales), flag(recommended), "", "");
    }

    public static ProductListFragment newInstanceForStocks(boolean yellowDot, boolean redDot) {
        return withArguments("", "", "", "", "", "", flag(yellowDot), flag(redDot));
    }

    /**
     * The same arguments as ProductFragment.newInstance, on this class.
     */
    protected static ProductListFragment withArguments(String latest, String offers, String withGift, String restock, String sales, String recommended, String yellow, String red) {
        Bundle args = ProductFragment.newInstance(latest, offers, withGift, restock, sales, recommended, yellow, red).getArguments();
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected static String flag(boolean on) {
        return on ? "S" : "";
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (breadcrumbsView == null) {
            return;
        } else if (categoryID == -1) {
            breadcrumbsView.setVisibility(View.GONE);
            return;
        }
        breadcrumbsView.setListener((BreadcrumbsView.OnBreadcrumbSelectionListener) getActivity());
        getBreadcrumbs.execute(categoryID, new GetBreadcrumbs.Callback() {
            @Override
            public void onBreadcrumbsLoaded(List<Breadcrumb> breadcrumbs) {
                // Rendered once the shown view is laid out, since the rows fill its width.
                breadcrumbsView.setVisibility(View.VISIBLE);
                breadcrumbsView.post(() -> breadcrumbsView.render(breadcrumbs));
            }

            @Override
            public void onErrorLoadingBreadcrumbs() {
                breadcrumbsView.setVisibility(View.GONE);
            }
        });
    }
}

package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.logic.interfaces.GetHomeProducts;
import es.jalbelor.aft.domain.products.model.HomeProduct;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.ui.activity.HomeActivity;
import es.jalbelor.aft.ui.fragment.interfaces.HomeFragment;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.listener.OnViewProductsListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Content of the home screen: the product blocks, each with its "view all" link.
 */
public class AFTHomeFragment extends BaseFragment implements HomeFragment, GetHomeProducts.Callback {

    @BindView(R.id.home_blocks_container)
    LinearLayout blocksContainer = null;

    @Inject
    GetHomeProducts getHomeProducts = null;

    @Inject
    GetSession getSession = null;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a session the host shows the login first and reloads after it.
        if (getSession.isValid() && !((HomeActivity) getActivity()).skipProductLoad()) {
            reloadProducts();
        }
    }

    @Override
    public void reloadProducts() {
        getHomeProducts.execute(this);
    }

    @Override
    public void reloadDealOfTheDay() {
    }

    @Override
    public void reloadOfferByAmount() {
    }

    @Override
    public void refreshAfterLogin() {
    }

    @Override
    public void onHomeProductsLoaded(GetHomeProducts.ClassifiedHomeProducts products) {
        if (!isAdded()) return;

        OnViewProductsListener listener = (OnViewProductsListener) getActivity();

        blocksContainer.removeAllViews();
        addBlock(R.string.home_block_frequent, products.frequent, listener::onViewAllTopProducts);
        addBlock(R.string.home_block_news, products.news, listener::onViewAllLatestProducts);
        addBlock(R.string.home_block_offers, products.offers, listener::onViewAllOffersProducts);
        addBlock(R.string.home_block_restock, products.restock, listener::onViewAllRestockProducts);
        addBlock(R.string.home_block_sales, products.sales, listener::onViewAllSaleProducts);
        addBlock(R.string.home_block_recommended, products.recommended, listener::onViewAllRecommendedProducts);
        addBlock(R.string.home_block_with_gift, products.withGift, listener::onViewAllWithGiftProducts);
    }

    @Override
    public void onErrorLoadingHomeProducts() {
        if (isAdded()) showSnackbar(R.string.error_loading_home_products);
    }

    /**
     * Adds a block title with its "view all" link and a row per product; empty blocks are left out.
     */
    private void addBlock(int title, List<HomeProduct> block, Runnable onViewAll) {
        if (block.isEmpty()) return;

        View header = getLayoutInflater().inflate(R.layout.view_home_block_header, blocksContainer, false);
        ((TextView) header.findViewById(R.id.home_block_title)).setText(title);
        header.findViewById(R.id.home_block_view_all).setOnClickListener(v -> onViewAll.run());
        blocksContainer.addView(header);

        List<Product> products = new ArrayList<>(block);
        for (int i = 0; i < products.size(); i++) {
            final int position = i;
            Product product = products.get(i);

            TextView row = (TextView) getLayoutInflater().inflate(R.layout.view_home_product_row, blocksContainer, false);
            row.setText(getString(R.string.home_product_row, product.getDescription(), product.getDistributorPrice()));
            row.setOnClickListener(v -> ((OnProductSelectionListener) getActivity()).onProductSelected(position, products));
            blocksContainer.addView(row);
        }
    }
}

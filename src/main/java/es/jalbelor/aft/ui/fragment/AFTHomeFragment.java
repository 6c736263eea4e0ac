/*
 * Builds the home screen from several independent loads and sends every tap to the host activity.
 * The host must implement each listener interface it is cast to and also be a HomeActivity and a
 * BaseActivity. onViewCreated sets up the horizontal banner, category and brand lists, then, with
 * a valid session, starts the product load and refreshAfterLogin. Results come back through the
 * callbacks of the use cases and presenters, and each callback first checks isAdded, so an answer
 * that arrives after the fragment is gone does nothing. Home products become one header and one
 * horizontal ProductAdapter list per non-empty block, rebuilt from scratch on each load.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCategories;
import es.jalbelor.aft.domain.products.logic.interfaces.GetHomeProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.LoadTopProducts;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.products.model.HomeProduct;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForCategory;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.slider.logic.interfaces.GetHomeSlides;
import es.jalbelor.aft.domain.slider.model.HomeSlides;
import es.jalbelor.aft.domain.slider.model.Slide;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.activity.HomeActivity;
import es.jalbelor.aft.ui.adapter.BannersAdapter;
import es.jalbelor.aft.ui.adapter.BrandAdapter;
import es.jalbelor.aft.ui.adapter.CategoryAdapter;
import es.jalbelor.aft.ui.adapter.ProductAdapter;
import es.jalbelor.aft.ui.fragment.interfaces.HomeFragment;
import es.jalbelor.aft.ui.listener.OnBannerSelectionListener;
import es.jalbelor.aft.ui.listener.OnBrandSelectionListener;
import es.jalbelor.aft.ui.listener.OnCategorySelectionListener;
import es.jalbelor.aft.ui.listener.OnFilterSelectionListener;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.listener.OnSlideSelectionListener;
import es.jalbelor.aft.ui.listener.OnViewProductsListener;
import es.jalbelor.aft.ui.listener.OnViewPromotionsListener;
import es.jalbelor.aft.ui.presenter.BannersPresenter;
import es.jalbelor.aft.ui.presenter.BrandPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Content of the home screen: slides, deal of the day and offer by amount, the promotions strip,
 * categories, brands, the top products and the product blocks, each with its "view all" link.
 * Every tap goes to the host, which implements the listeners.
 */
public class AFTHomeFragment extends BaseFragment implements HomeFragment, GetHomeProducts.Callback, GetHomeSlides.Callback,
        GetCategories.Callback, BannersPresenter.BannersView, BrandPresenter.BrandView {

    /**
     * Receives the product blocks; onHomeProductsLoaded empties and refills it.
     */
    @BindView(R.id.home_blocks_container)
    LinearLayout blocksContainer = null;

    /**
     * Holds one text row per slide, rebuilt on every slides load.
     */
    @BindView(R.id.home_slides_container)
    LinearLayout slidesContainer = null;

    /**
     * Shown only when the slides answer carries a deal of the day; a tap opens that slide.
     */
    @BindView(R.id.home_deal_text)
    TextView dealText = null;

    /**
     * Shown only when the slides answer carries an offer by amount.
     */
    @BindView(R.id.home_offer_by_amount_text)
    TextView offerByAmountText = null;

    @BindView(R.id.home_banners_recycler)
    RecyclerView bannersRecycler = null;

    @BindView(R.id.home_categories_recycler)
    RecyclerView categoriesRecycler = null;

    @BindView(R.id.home_brands_recycler)
    RecyclerView brandsRecycler = null;

    /**
     * Stays hidden until the top products load without error; tapping it opens all top products.
     */
    @BindView(R.id.home_top_text)
    TextView topText = null;

    @Inject GetHomeProducts getHomeProducts = null;
    @Inject GetSession getSession = null;
    @Inject GetHomeSlides getHomeSlides = null;
    @Inject GetCategories getCategories = null;
    @Inject LoadTopProducts loadTopProducts = null;
    @Inject BannersPresenter bannersPresenter = null;
    @Inject BrandPresenter brandPresenter = null;
    @Inject GetImageForCategory getImageForCategory = null;
    @Inject GetImageForProductID getImageForProductID = null;
    @Inject GetPriceVisualization getPriceVisualization = null;
    @Inject GetReleaseDateMaxRange getReleaseDateMaxRange = null;
    @Inject GetAllowNotifyForProduct getAllowNotifyForProduct = null;

    /**
     * Created in onViewCreated and filled later by the load callbacks, which touch them only while
     * isAdded holds.
     */
    protected BannersAdapter bannersAdapter;
    protected CategoryAdapter categoryAdapter;
    protected BrandAdapter brandAdapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each adapter gets the host activity cast to its listener type; a host lacking that
        // interface fails here with a ClassCastException.
        bannersAdapter = new BannersAdapter(R.layout.view_banner_item, (OnBannerSelectionListener) getActivity());
        horizontal(bannersRecycler).setAdapter(bannersAdapter);
        categoryAdapter = new CategoryAdapter(false, true, getImageForCategory, (OnCategorySelectionListener) getActivity());
        horizontal(categoriesRecycler).setAdapter(categoryAdapter);
        brandAdapter = new BrandAdapter((OnBrandSelectionListener) getActivity());
        horizontal(brandsRecycler).setAdapter(brandAdapter);

        // Without a session the host shows the login first and reloads after it. A deep link
        // skips the products, as the screen it opens covers the home.
        if (getSession.isValid()) {
            // skipProductLoad is asked only with a valid session; slides, banners, categories and
            // brands still load through refreshAfterLogin.
            if (!((HomeActivity) getActivity()).skipProductLoad()) {
                reloadProducts();
            }
            refreshAfterLogin();
        }
    }

    /**
     * Gives the list a horizontal, non-reversed LinearLayoutManager and returns it, so setup can
     * chain setAdapter.
     */
    protected RecyclerView horizontal(RecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return recycler;
    }

    @Override
    public void reloadProducts() {
        // Both loads run side by side: home products answer through onHomeProductsLoaded, top
        // products through the lambda, which only reveals topText and leaves it as it was on
        // error.
        getHomeProducts.execute(this);
        loadTopProducts.execute(error -> {
            // isAdded guards against an answer that arrives after the fragment has left its
            // activity, when its views may no longer be in use.
            if (isAdded() && !error) {
                topText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void reloadDealOfTheDay() {
        // The deal of the day comes with the slides, so all of them are reloaded.
        getHomeSlides.execute(this);
    }

    /**
     * The offer by amount comes with the slides and the deal of the day.
     */
    @Override
    public void reloadOfferByAmount() {
        getHomeSlides.execute(this);
    }

    /**
     * Loads what depends on the customer but not on the filter: the cart counter, the slides,
     * the promotions, the categories and the brands.
     */
    @Override
    public void refreshAfterLogin() {
        ((BaseActivity) getActivity()).loadShoppingCartSummary();
        // The slides request is made here too, so one refresh after login updates slides, deal and
        // offer together.
        getHomeSlides.execute(this);
        // Each presenter is given this fragment as its view before any results can come back to
        // it; brands are then requested with loadBrands.
        bannersPresenter.initialize(this);
        // Results come back through onCategoriesLoaded or onErrorLoadingCategories.
        getCategories.execute(-1, this);
        brandPresenter.initialize(this);
        brandPresenter.loadBrands();
    }

    /**
     * Each tap handler casts the host to the listener it needs at tap time, not at setup.
     */
    @OnClick(R.id.home_filter_button)
    void onFilterClicked() {
        ((OnFilterSelectionListener) getActivity()).onFilterSelected();
    }

    @OnClick(R.id.home_view_all_promotions)
    void onViewAllPromotionsClicked() {
        ((OnViewPromotionsListener) getActivity()).onViewAllPromotions();
    }

    @OnClick(R.id.home_top_text)
    void onTopClicked() {
        ((OnViewProductsListener) getActivity()).onViewAllTopProducts();
    }

    @OnClick(R.id.home_yellow_dot)
    void onYellowDotClicked() {
        ((OnViewProductsListener) getActivity()).onViewAllYellowDotProducts();
    }

    @OnClick(R.id.home_red_dot)
    void onRedDotClicked() {
        ((OnViewProductsListener) getActivity()).onViewAllRedDotProducts();
    }

    @Override
    public void onHomeSlidesLoaded(HomeSlides slides) {
        // Returns early once the fragment is detached, since its views and getActivity are then
        // not usable.
        if (!isAdded()) return;

        // Fetched once and captured by every row's click lambda and by the deal text's lambda.
        OnSlideSelectionListener listener = (OnSlideSelectionListener) getActivity();
        // Old rows are removed first, so a second load does not duplicate them.
        slidesContainer.removeAllViews();
        for (Slide slide : slides.slides) {
            // view_home_product_row must have a TextView as its root. It is inflated against the
            // container for layout params but not attached, which addView then does.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.view_home_product_row, slidesContainer, false);
            row.setText(slide.getTitle());
            row.setOnClickListener(v -> listener.onSlideSelected(slide));
            slidesContainer.addView(row);
        }

        // Visibility is set both ways on each load, so a deal missing from a later answer hides
        // the text an earlier one showed.
        dealText.setVisibility(slides.dealOfTheDay != null ? View.VISIBLE : View.GONE);
        if (slides.dealOfTheDay != null) {
            dealText.setText(getString(R.string.home_deal_of_the_day, slides.dealOfTheDay.getTitle()));
            dealText.setOnClickListener(v -> listener.onSlideSelected(slides.dealOfTheDay));
        }

        offerByAmountText.setVisibility(slides.offerByAmount != null ? View.VISIBLE : View.GONE);
        // The text is set even when there is no offer; the view is hidden in that case.
        offerByAmountText.setText(slides.offerByAmount);
    }

    @Override
    public void onErrorLoadingHomeSlides() {
        // On error only the slide rows are removed; deal and offer texts keep whatever the last
        // load set.
        if (isAdded()) slidesContainer.removeAllViews();
    }

    @Override
    public void onCategoriesLoaded(List<Category> categories) {
        // The adapter replaces its categories; the strip stays as it was when the fragment is
        // detached.
        if (isAdded()) categoryAdapter.setCategories(categories);
    }

    @Override
    public void onErrorLoadingCategories() {
        // Failures here only show a snackbar and leave the last categories in place.
        if (isAdded()) showSnackbar(R.string.error_loading_categories);
    }

    /**
     * No loading indicator is shown for banners or brands on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorLoadingBanners() {
        if (isAdded()) showSnackbar(R.string.error_loading_banners);
    }

    @Override
    public void showBannerList(List<Banner> banners) {
        // Banners fill the horizontal strip set up in onViewCreated.
        if (isAdded()) bannersAdapter.setBanners(banners);
    }

    @Override
    public void showErrorLoadingBrands() {
        if (isAdded()) showSnackbar(R.string.error_loading_brands);
    }

    @Override
    public void showBrands(List<String> brands) {
        // Brand names go to the brand strip, whose taps report position and list to the host.
        if (isAdded()) brandAdapter.setBrandNames(brands);
    }

    @Override
    public void onHomeProductsLoaded(GetHomeProducts.ClassifiedHomeProducts products) {
        if (!isAdded()) return;

        // Cast once and used to bind each block's view-all link.
        OnViewProductsListener listener = (OnViewProductsListener) getActivity();

        // Cleared first, so a reload replaces the blocks instead of adding to them.
        blocksContainer.removeAllViews();
        // Blocks appear in this fixed order; each view-all link calls the matching listener
        // method, and the frequent block shares its target with the top products link.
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
     * Adds a block title with its "view all" link and a horizontal product list; empty blocks are
     * left out.
     */
    private void addBlock(int title, List<HomeProduct> block, Runnable onViewAll) {
        // block must not be null, since isEmpty is called on it directly.
        if (block.isEmpty()) return;

        // Inflated with the container as parent for its layout params, then added explicitly
        // below.
        View header = getLayoutInflater().inflate(R.layout.view_home_block_header, blocksContainer, false);
        ((TextView) header.findViewById(R.id.home_block_title)).setText(title);
        header.findViewById(R.id.home_block_view_all).setOnClickListener(v -> onViewAll.run());
        blocksContainer.addView(header);

        // Each block gets its own RecyclerView and adapter, made in code and sized to the
        // container's width and its content's height.
        RecyclerView recycler = new RecyclerView(getActivity());
        recycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Null cart, notify, new-version and wish-list listeners make ProductViewHolder hide all
        // those buttons, so home items only open the product on tap.
        ProductAdapter adapter = new ProductAdapter(getImageForProductID, getPriceVisualization, (OnProductSelectionListener) getActivity(),
                null, null, null, getReleaseDateMaxRange, null, getAllowNotifyForProduct);
        // Set before the products so the first bind already uses the home item layout.
        adapter.setItemLayout(R.layout.view_product_home_item);
        horizontal(recycler).setAdapter(adapter);
        // HomeProduct items go in as Product; the adapter then copies them into its own list.
        adapter.setProducts(new ArrayList<Product>(block));
        // Added right after its header so each title stays paired with its list in the container.
        blocksContainer.addView(recycler);
    }
}

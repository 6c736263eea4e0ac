/*
 * Shows a searchable product list in three switchable layouts (grid, row and card), backed by one
 * presenter and three adapters that are always given the same product list. Each search method
 * stores one criterion (text query, category, banner, brand or top products), clears some of the
 * others and calls loadData. loadData picks the first criterion that is set, in a fixed order, and
 * asks the presenter to search. The presenter answers through the ProductView callbacks, which
 * fill the adapters, update the result count and show the loading, empty and error states. Filter
 * flags are stored as strings in the fragment arguments and are read back by the getters on every
 * search.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.CRMInteractionManualThrower;
import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.common.logic.interfaces.SetFilter;
import es.jalbelor.aft.domain.common.model.BannerProductsOrder;
import es.jalbelor.aft.domain.common.model.PriceVisualization;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.model.UserInfo;
import es.jalbelor.aft.ui.activity.AFTProductDetailActivity;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.adapter.ProductAdapter;
import es.jalbelor.aft.ui.listener.OnAddProductToCartListener;
import es.jalbelor.aft.ui.listener.OnGoToNewVersionListener;
import es.jalbelor.aft.ui.listener.OnNotifyMeForProductListener;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.listener.OnWishListToggleClickListener;
import es.jalbelor.aft.ui.presenter.ProductPresenter;
import es.jalbelor.aft.util.IntentUtil;
import es.jalbelor.aft.util.StringUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the presenter's view. The host activity must implement OnProductSelectionListener, and
 * it must also be a BaseActivity for the cart confirmation to refresh its summary.
 */
public class ProductFragment extends BaseFragment implements ProductPresenter.ProductView, CRMInteractionManualThrower {

    /**
     * Argument keys for the filter flags, each holding a string. showProducts counts a flag as on
     * only when its value equals "S", except latest, which counts as on whenever it is non-null.
     */
    public final static String EXTRA_SHOW_LATEST = "AFTProductFragment.EXTRA_SHOW_LATEST" ;
    public final static String EXTRA_SHOW_OFFERS = "AFTProductFragment.EXTRA_SHOW_OFFERS" ;
    public final static String EXTRA_SHOW_WITH_GIFT = "AFTProductFragment.EXTRA_SHOW_WITH_GIFT" ;
    public final static String EXTRA_SHOW_RESTOCK = "AFTProductFragment.EXTRA_SHOW_RESTOCK" ;
    public final static String EXTRA_SHOW_SALES = "AFTProductFragment.EXTRA_SHOW_SALES" ;
    public final static String EXTRA_SHOW_RECOMMENDED = "AFTProductFragment.EXTRA_SHOW_RECOMMENDED" ;
    public final static String EXTRA_SHOW_SUPER_OFFERS = "AFTProductFragment.EXTRA_SHOW_SUPER_OFFERS" ;
    public final static String EXTRA_SHOW_YELLOW_DOT = "AFTProductFragment.EXTRA_SHOW_YELLOW_DOT" ;
    public final static String EXTRA_SHOW_RED_DOT = "AFTProductFragment.EXTRA_SHOW_RED_DOT" ;

    /**
     * Delegates to AFTProductFragment.newInstance with empty yellow and red dot values. It then
     * adds the home-appearance flag, which isHome reads back under the same key.
     */
    public static AFTProductFragment newInstance(String latest, String offers, String withGift, String restock, String sales, String recommended, boolean isHome) {

        AFTProductFragment productFragment = AFTProductFragment.newInstance(latest, offers, withGift, restock, sales, recommended, "", "");
        productFragment.getArguments().putBoolean("AFTProductFragment.EXTRA_HOME_APPAREANCE", isHome);
        return productFragment;
    }

    /**
     * Stores every filter key except super offers, so getSuperOffers returns null on a fragment
     * built here until setQueryFilters replaces the arguments.
     */
    public static AFTProductFragment newInstance(String latest, String offers, String withGift, String restock, String sales, String recommended, String yellow, String red) {

        AFTProductFragment productFragment = new AFTProductFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_SHOW_LATEST, latest);
        args.putString(EXTRA_SHOW_OFFERS, offers);
        args.putString(EXTRA_SHOW_WITH_GIFT, withGift);
        args.putString(EXTRA_SHOW_RESTOCK, restock);
        args.putString(EXTRA_SHOW_SALES, sales);
        args.putString(EXTRA_SHOW_RECOMMENDED, recommended);
        args.putString(EXTRA_SHOW_YELLOW_DOT, yellow);
        args.putString(EXTRA_SHOW_RED_DOT, red);
        productFragment.setArguments(args);

        return productFragment;
    }

    /**
     * Stays null until the views are bound, which is why hideMenuOptions checks it before hiding.
     */
    @BindView(R.id.show_as_container)
    LinearLayout layoutContainerOptions = null;

    @BindView(R.id.grid_product_recycler)
    RecyclerView gridProductRecycler = null;

    @BindView(R.id.row_product_recycler)
    RecyclerView rowProductRecycler = null;

    @BindView(R.id.card_product_recycler)
    RecyclerView cardProductRecycler = null;

    @BindView(R.id.show_as_grid_button)
    ImageView showAsGridImage = null;

    @BindView(R.id.show_as_row_button)
    ImageView showAsRowImage = null;

    @BindView(R.id.show_as_card_button)
    ImageView showAsCardImage = null;

    @BindView(R.id.loading_view)
    View loadingView = null;

    @BindView(R.id.query_text)
    TextView queryText = null;

    @BindView(R.id.download_list_pdf)
    Button downloadListPdf = null;

    @BindView(R.id.splash_no_products)
    LinearLayout splashNoProducts = null;

    @Inject GetImageForProductID getImageForProductID = null;

    @Inject ProductPresenter presenter = null;

    @Inject GetPriceVisualization getPriceVisualization = null;

    @Inject GetReleaseDateMaxRange getReleaseDateMaxRange = null;

    @Inject GetAllowNotifyForProduct getAllowNotifyForProduct = null;

    @Inject GetSession getSession = null;
    @Inject GetListasDeseos getListasDeseos = null;
    @Inject AddListaDeseos addListaDeseos = null;
    @Inject SetFilter setFilter = null;

    /**
     * One adapter per layout, all built in onViewCreated with identical callbacks. Each one
     * receives the same list, so switching layout needs no reload.
     */
    protected ProductAdapter gridAdapter = null;

    protected ProductAdapter rowAdapter = null;

    protected ProductAdapter cardAdapter = null;

    protected OnProductSelectionListener productSelectionListener = null;

    /**
     * Search criteria: null or -1 means unset. loadData tries them in this order: query, category,
     * banner, top products, then brand.
     */
    protected String query = null;

    protected int categoryID = -1;

    protected int bannerId = -1;

    protected Banner banner;

    protected String brandName = null;

    protected boolean topProducts = false;

    /**
     * Remembers a hideMenuOptions call made before the view exists, so that onViewCreated can
     * apply it once the options container is bound.
     */
    protected boolean hideMenuOptions = false;

    protected OnAddProductToCartListener onAddProductToCartListener = new OnAddProductToCartListener() {

        @Override
        public void onAddProductToCart(final Product product) {

            // Opens a quantity picker seeded with 0 and the product's minimum and multiple units.
            // The amount the user picks is passed to presenter.addToShoppingCart.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            QuantityPickerDialogFragment fragment = QuantityPickerDialogFragment.newInstance();
            fragment.set(0f, product.getMinUnits(), product.getMultipleUnits());
            // The pack quantity is cast to int, so a quantity of 12.5 appears as 12 in the
            // subtitle.
            fragment.setSubtitle(getString(R.string.add_to_cart_units_per_packaging, (int) product.getQuantity(), product.getUnit()));
            fragment.setOnQuantitySelectionListener(new QuantityPickerDialogFragment.OnQuantitySelectionListener() {

                @Override
                public void onQuantitySelected(float quantity) {

                    presenter.addToShoppingCart(product, quantity);
                }
            });
            fragment.show(ft, "quantity_selector");
        }
    };



    protected OnNotifyMeForProductListener onNotifyMeForProductListener = new OnNotifyMeForProductListener() {

        @Override
        public void onNotifyMeForProduct(final Product product) {

            // getUserInfo must return a user, because its email fills the hint below.
            UserInfo userInfo = getSession.getUserInfo();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.notify_me);
            builder.setMessage(R.string.notify_me_alert);

            final EditText et_email = new EditText(getActivity());
            et_email.setHint(getString(R.string.you_will_receive_an_email_at, userInfo.getEmail()));
            et_email.setSingleLine();
            et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);

            // Unless the setting returns exactly "S", the field is locked and prefilled with the
            // agent's email, so the request uses that address. With "S" the field stays editable
            // and empty, and the user's email appears only as a hint. The setting must not return
            // null, or equals throws.
            if(!getAllowNotifyForProduct.execute().equals("S")){
                et_email.setEnabled(false);
                et_email.setText(getSession.getAgentInfo().getEmail());
            }


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            et_email.setLayoutParams(lp);

            builder.setView(et_email);

            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Sends the field text as typed. A field left blank yields the empty string,
                    // and no format check is made here.
                    String email = et_email.getText().toString();
                    presenter.notifyMe(product, email);
                }
            });

            builder.setNegativeButton(R.string.no, null);

            builder.show();
        }
    };

    /**
     * Opens the detail screen using the product's clone code rather than its own code.
     */
    protected OnGoToNewVersionListener onGoToNewVersionListener = product -> startActivity(AFTProductDetailActivity.getLaunchIntent(getActivity(), product.getCloneCode(), false));

    /**
     * When adding, no product code is passed to the selector; when removing, the product's code is
     * passed. A null selection ends the flow without touching the wish list.
     */
    protected OnWishListToggleClickListener onWishListToggleClickListener = (view, product, isAdd) -> {

        ProductFragment.this.showWishListSelectorDialog(getListasDeseos, addListaDeseos, isAdd ? null : product.getCode(), deseos -> {

            if(deseos == null) {

                return;
            }

            if (isAdd) {

                presenter.addProductToWishList(product, deseos.id, pair -> {

                    // The heart icon changes only inside the presenter's callback, and only when
                    // the tapped view is an ImageButton. Other views keep their look.
                    if (view instanceof ImageButton) {

                        ((ImageButton) view).setImageResource(R.drawable.ic_heart);
                    }
                });

            } else {

                presenter.removeProductFromWishList(product, deseos.id, pair -> {

                    if (view instanceof ImageButton) {

                        ((ImageButton) view).setImageResource(R.drawable.ic_heart_outline);
                    }
                });
            }

        });
    };

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // Throws ClassCastException if the host activity doesn't implement
        // OnProductSelectionListener. The adapters built in onViewCreated depend on this listener.
        productSelectionListener = (OnProductSelectionListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The three adapters differ only in the item layout set below, so any new callback must be
        // added to all three.
        gridAdapter = new ProductAdapter(getImageForProductID, getPriceVisualization, productSelectionListener, onAddProductToCartListener, onNotifyMeForProductListener, onGoToNewVersionListener, getReleaseDateMaxRange, onWishListToggleClickListener, getAllowNotifyForProduct);
        rowAdapter = new ProductAdapter(getImageForProductID, getPriceVisualization, productSelectionListener, onAddProductToCartListener, onNotifyMeForProductListener, onGoToNewVersionListener, getReleaseDateMaxRange, onWishListToggleClickListener, getAllowNotifyForProduct);
        cardAdapter = new ProductAdapter(getImageForProductID, getPriceVisualization, productSelectionListener, onAddProductToCartListener, onNotifyMeForProductListener, onGoToNewVersionListener, getReleaseDateMaxRange, onWishListToggleClickListener, getAllowNotifyForProduct);

        gridProductRecycler.setAdapter(gridAdapter);
        gridAdapter.setItemLayout(R.layout.view_product_grid_item);
        // The column count comes from getTotalGridCellsByRow, so a subclass can change the grid
        // width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getTotalGridCellsByRow());
        gridProductRecycler.setLayoutManager(gridLayoutManager);
        prepareScrollLoading(gridProductRecycler);

        rowProductRecycler.setAdapter(rowAdapter);
        LinearLayoutManager rowLayoutManager = new LinearLayoutManager(getActivity());
        rowProductRecycler.setLayoutManager(rowLayoutManager);
        rowAdapter.setItemLayout(R.layout.view_product_row_item);
        prepareScrollLoading(rowProductRecycler);

        cardProductRecycler.setAdapter(cardAdapter);
        LinearLayoutManager cardLayoutManager = new LinearLayoutManager(getActivity());
        cardProductRecycler.setLayoutManager(cardLayoutManager);
        cardAdapter.setItemLayout(R.layout.view_product_card_item);

        prepareScrollLoading(cardProductRecycler);

        // Grid is the starting layout: this tints its button and hides the other two lists.
        onShowAsGridClicked();

        // Applies a hide requested before the view existed.
        if(hideMenuOptions) {

            hideMenuOptions();
        }

        // The presenter receives this view before the first load, so its callbacks have somewhere
        // to report.
        presenter.initialize(this);

        loadData();
    }

    public void hideMenuOptions() {

        hideMenuOptions = true;

        if(layoutContainerOptions != null) {

            layoutContainerOptions.setVisibility(View.GONE);
        }
    }

    public RecyclerView getGridRecyclerView() {

        return gridProductRecycler;
    }

    protected void prepareScrollLoading(RecyclerView recycler) {

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Direction 2 is positive, so this is true once the list can't scroll further
                // down. The check runs on every scroll event, so loadMore may be called several
                // times while the list sits at its end.
                if (!recyclerView.canScrollVertically(2)) {

                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing while the presenter is missing or the fragment isn't added. The stored criteria
     * stay in place, and onViewCreated loads them later.
     */
    protected void loadData() {

        if (presenter != null) {

            if (isAdded()) {

                if (query != null) {

                    // A text search passes null as the brand argument.
                    presenter.search(query, getOffers(), getWithGift(), getLatest(), getRestock(), getSales(), getRecommended(), getSuperOffers(), getYellowDot(), getRedDot(), null);

                    // An empty query shows the PDF download button and any other text hides it.
                    // For example, search("") shows the button and search("abc") hides it.
                    if(query.equals("")){
                        downloadListPdf.setVisibility(View.VISIBLE);
                    }else{
                        downloadListPdf.setVisibility(View.GONE);
                    }

                } else if (categoryID != -1) {

                    presenter.search(categoryID, getOffers(), getWithGift(), getLatest(), getRestock(), getSales(), getRecommended(), getSuperOffers(), getYellowDot(), getRedDot());
                    downloadListPdf.setVisibility(View.GONE);

                } else if (bannerId != -1) {

                    // Banner results are the only non-query case that shows the download button.
                    presenter.searchByBanner(bannerId);
                    downloadListPdf.setVisibility(View.VISIBLE);

                } else if(topProducts) {

                    presenter.sarchTopProducts();
                    downloadListPdf.setVisibility(View.GONE);

                } else if (brandName != null) {

                    // A brand search reuses the text search with empty text and the brand as the
                    // last argument.
                    presenter.search("", getOffers(), getWithGift(), getLatest(), getRestock(), getSales(), getRecommended(), getSuperOffers(), getYellowDot(), getRedDot(), brandName);
                    downloadListPdf.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * For a query "tea" and a total of 5, this uses the results-for-query string with 5 and "tea".
     * A null or empty query uses the plain count string.
     */
    protected void updateTotal(int total) {

        if (!StringUtil.isNullOrEmpty(query)) {

            queryText.setText(getString(R.string.x_results_for_query, total, query));

        } else {

            queryText.setText(getString(R.string.x_results, total));
        }
    }

    @Override
    protected int getFragmentLayout() {

        return R.layout.fragment_product;
    }

    /**
     * Number of grid columns. Subclasses can override this value.
     */
    protected int getTotalGridCellsByRow() {

        return 2;
    }

    protected void hideAll() {

        gridProductRecycler.setVisibility(View.GONE);
        cardProductRecycler.setVisibility(View.GONE);
        rowProductRecycler.setVisibility(View.GONE);
    }

    /**
     * Each layout switch scrolls to position 0, so the newly shown list starts at its first item.
     */
    protected void show(RecyclerView recycler) {

        recycler.setVisibility(View.VISIBLE);
        recycler.scrollToPosition(0);
        recycler.invalidate();
    }

    @OnClick(R.id.show_as_grid_button)
    protected void onShowAsGridClicked() {

        // Turns all three buttons gray and then tints the chosen one, so exactly one button is
        // highlighted.
        clearColorFilters();
        setColor(showAsGridImage, R.color.aft_primary);

        hideAll();
        show(gridProductRecycler);
    }

    @OnClick(R.id.show_as_row_button)
    protected void onShowAsRowClicked() {

        clearColorFilters();
        setColor(showAsRowImage, R.color.aft_primary);

        hideAll();
        show(rowProductRecycler);
    }

    @OnClick(R.id.show_as_card_button)
    protected void onShowAsCardClicked() {

        clearColorFilters();
        setColor(showAsCardImage, R.color.aft_primary);

        hideAll();
        show(cardProductRecycler);
    }

    @OnClick(R.id.download_list_pdf)
    protected void onDownloadListPdfClicked() {

        // Banner lists are downloaded at once with no price visualization or order. All other
        // lists first ask for both in a dialog.
        if(bannerId != -1) {

            presenter.downloadListInPdf(null, null);

        } else {

            DownloadListInPDFDialogFragment fragment = new DownloadListInPDFDialogFragment();

            fragment.setListener(new DownloadListInPDFDialogFragment.DownloadListInPDFDialogListener() {

                @Override
                public void onDownloadListInPDF(PriceVisualization priceVisualization, Integer order) {

                    presenter.downloadListInPdf(priceVisualization, order);
                }

                // Cancelling the dialog leaves everything unchanged.
                @Override
                public void onCancelDownloadListInPDF() {}
            });

            ProductFragment.this.showDialog(fragment);
        }
    }


    protected void clearColorFilters() {

        setColor(showAsCardImage, R.color.mid_gray);
        setColor(showAsRowImage, R.color.mid_gray);
        setColor(showAsGridImage, R.color.mid_gray);
    }

    protected void setColor(ImageView image, int color) {

        // SRC_ATOP paints the color over the image's opaque pixels, so the icon keeps its shape.
        image.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Returns the stored string, or null when the key is absent or holds null. The arguments
     * bundle must exist. Each filter getter below follows the same pattern.
     */
    public String getOffers() {

        if(getArguments().getString(EXTRA_SHOW_OFFERS) == null) {

            return null;
        }

        return getArguments().getString(EXTRA_SHOW_OFFERS);
    }

    public String getWithGift() {

        if(getArguments().getString(EXTRA_SHOW_WITH_GIFT) == null) {

            return null;
        }

        return getArguments().getString(EXTRA_SHOW_WITH_GIFT);
    }

    public String getLatest() {

        if(getArguments().getString(EXTRA_SHOW_LATEST) == null) {

            return null;
        }

        return getArguments().getString(EXTRA_SHOW_LATEST);
    }

    public String getRestock() {

        if(getArguments().getString(EXTRA_SHOW_RESTOCK) == null) {

            return null;
        }

        return getArguments().getString(EXTRA_SHOW_RESTOCK);
    }

    public String getSales() {

        if(getArguments().getString(EXTRA_SHOW_SALES) == null) {

            return null;
        }

        return getArguments().getString(EXTRA_SHOW_SALES);
    }

    public String getRecommended() {

        if(getArguments().getString(EXTRA_SHOW_RECOMMENDED) == null) {

            return null;
        }

        return getArguments().getString(EXTRA_SHOW_RECOMMENDED);
    }

    public String getSuperOffers() {

        if(getArguments().getString(EXTRA_SHOW_SUPER_OFFERS) == null) {

            return null;
        }

        return getArguments().getString(EXTRA_SHOW_SUPER_OFFERS);
    }

    public String getYellowDot() {

        if(getArguments().getString(EXTRA_SHOW_YELLOW_DOT) == null)
            return null;

        return getArguments().getString(EXTRA_SHOW_YELLOW_DOT);
    }

    public String getRedDot() {

        if(getArguments().getString(EXTRA_SHOW_RED_DOT) == null)
            return null;

        return getArguments().getString(EXTRA_SHOW_RED_DOT);
    }

    /**
     * Reads the flag stored by the seven-argument newInstance. getBoolean yields false when the
     * key was never stored.
     */
    protected Boolean isHome() {

        return getArguments().getBoolean("AFTProductFragment.EXTRA_HOME_APPAREANCE");
    }

    /**
     * Doesn't reset topProducts, but a non-null query is checked first in loadData and so still
     * wins.
     */
    public void search(String query) {

        // Clears category, brand and banner so that the query decides the next load.
        this.query = query;

        this.categoryID = -1;

        this.brandName = null;

        this.bannerId = -1;

        loadData();
    }

    /**
     * Leaves bannerId and topProducts as they were. Category is checked before both in loadData,
     * but passing -1 sets no category, so loadData falls through to any remaining banner or
     * top-products state.
     */
    public void search(int categoryID) {

        this.categoryID = categoryID;

        this.query = null;

        this.brandName = null;

        loadData();
    }

    public void searchByBrandName(String brandName) {

        this.brandName = brandName;

        this.query = null;

        this.categoryID = -1;

        this.bannerId = -1;

        this.topProducts = false;

        loadData();
    }

    public void searchByBanner(int bannerId, Banner banner) {

        this.bannerId = bannerId;
        this.banner = banner;

        this.query = null;

        this.brandName = null;

        this.categoryID = -1;

        // A banner with relevant products is ordered by relevance; any other banner, or a null
        // banner, is ordered most recent first. The order filter is set before loadData runs the
        // banner search.
        setFilter.execute((banner != null && banner.hasRelevantProducts()) ? BannerProductsOrder.RELEVANCE : BannerProductsOrder.RECENT_DESC);

        loadData();
    }

    public void searchTopProducts() {

        this.query = null;

        this.brandName = null;

        this.categoryID = -1;

        this.bannerId = -1;

        // The only place that sets topProducts to true. In the code shown, only searchByBrandName
        // clears it.
        this.topProducts = true;

        loadData();
    }

    /**
     * Replaces the whole arguments bundle, so keys not listed here, such as the home-appearance
     * flag, are gone afterwards. The new filters take effect on the next loadData.
     */
    public void setQueryFilters(String latest, String offers, String withGift, String restock, String sales, String recommended, String superOffers, String yellowDot, String redDot) {

        Bundle args = new Bundle();
        args.putString(EXTRA_SHOW_LATEST, latest);
        args.putString(EXTRA_SHOW_OFFERS, offers);
        args.putString(EXTRA_SHOW_WITH_GIFT, withGift);
        args.putString(EXTRA_SHOW_RESTOCK, restock);
        args.putString(EXTRA_SHOW_SALES, sales);
        args.putString(EXTRA_SHOW_RECOMMENDED, recommended);
        args.putString(EXTRA_SHOW_SUPER_OFFERS, superOffers);
        args.putString(EXTRA_SHOW_YELLOW_DOT, yellowDot);
        args.putString(EXTRA_SHOW_RED_DOT, redDot);
        setArguments(args);
    }

    @Override
    public void hideLoading() {

        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProducts(List<Product> products, int total) {

        // Reports the view to analytics. The category is sent only when it is positive, latest
        // counts as on when non-null, and the other flags count only when they equal "S". For
        // example, offers "S" and sales "N" give true and false.
        getCrmAnalyticsRepository().postView(this, "vista", (categoryID > 0) ? categoryID : null, getLatest() != null, (getOffers() != null && getOffers().equals("S")), (getSales() != null && getSales().equals("S")), (getRestock() != null && getRestock().equals("S")), (getRecommended() != null && getRecommended().equals("S")), query, total);

        // All three adapters receive the same list, so a later layout switch shows current data.
        gridAdapter.setProducts(products);
        rowAdapter.setProducts(products);
        cardAdapter.setProducts(products);

        gridProductRecycler.invalidate();
        rowProductRecycler.invalidate();
        cardProductRecycler.invalidate();

        updateTotal(total);

        // The empty splash is driven by the total count, not by the size of the list passed in.
        splashNoProducts.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorLoadingProducts() {

        // Clears every layout, so no stale results remain visible after a failed load.
        gridAdapter.setProducts(null);
        rowAdapter.setProducts(null);
        cardAdapter.setProducts(null);

        // Shows the message only while the fragment still has a view to anchor the Snackbar.
        if (getView() != null) {

            Snackbar.make(getView(), R.string.error_loading_products, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showProductAddedToShoppingCart() {

        // Skips the message when the fragment has lost its view or activity. The cast below
        // requires the host to be a BaseActivity so its cart summary can refresh.
        if(getView() == null || getActivity() == null) {

            return;
        }

        Snackbar.make(getView(), R.string.product_added, Snackbar.LENGTH_LONG).show();

        ((BaseActivity) getActivity()).loadShoppingCartSummary();
    }

    @Override
    public void showNotifyMeSuccessMessage() {

        showSnackbar(R.string.notify_user_for_product_success);
    }

    @Override
    public void showNotifyMeErrorMessage() {

        showSnackbar(R.string.notify_user_for_product_error);
    }

    @Override
    public void showDocument(String externalDocumentURL) {

        // Null or empty addresses are ignored and nothing opens.
        if (externalDocumentURL != null && !externalDocumentURL.equals("")){

            Intent browserIntent = IntentUtil.getBrowseURLIntent(externalDocumentURL);

            // Any exception from startActivity, such as when no app can handle the link, is
            // dropped without any message to the user.
            try {
                startActivity(browserIntent);

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showError(String method) {

        // method must not be null. The name "downloadListInPdf" maps to a localized message; any
        // other value is shown to the user exactly as given.
        if(method.equals("downloadListInPdf")) {

            showSnackbar(getString(R.string.error_generating_document));

        } else {

            showSnackbar(method);
        }
    }

    /**
     * Repeats the search using the current criteria and the current argument filters.
     */
    public void reload() {

        loadData();
    }
}

/*
 * Abstract home screen shared by subclasses. It keeps the screen behind a valid session and routes
 * deep links, side-menu picks and list selections to other activities. It also keeps the side
 * menu's customer name, cart count and pending counts up to date. On a fresh start it either opens
 * login or handles the launch intent. A successful login result applies the saved language,
 * recreates the activity and calls the subclass's onLoginResponse. The loginLaunched flag survives
 * recreation and stops onResume from opening login again while it is pending.
 */
package es.jalbelor.aft.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import es.jalbelor.aft.AFTApplication;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.ProductsOrder;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingGiros;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingInvoices;
import es.jalbelor.aft.domain.orders.model.PendingGiro;
import es.jalbelor.aft.domain.orders.model.PendingInvoice;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCategoryByID;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProducts;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.domain.products.model.Category;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.repository.LanguageRepository;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;
import es.jalbelor.aft.domain.slider.model.DealOfTheDaySlide;
import es.jalbelor.aft.domain.slider.model.Slide;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.logic.interfaces.GetUserInfo;
import es.jalbelor.aft.domain.users.logic.interfaces.Logout;
import es.jalbelor.aft.domain.users.model.UserInfo;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.ui.fragment.SideMenuFragment;
import es.jalbelor.aft.ui.fragment.UpdateClientGPSDialogFragment;
import es.jalbelor.aft.ui.fragment.UpdatePasswordDialogFragment;
import es.jalbelor.aft.ui.fragment.interfaces.HomeFragment;
import es.jalbelor.aft.ui.listener.OnBannerSelectionListener;
import es.jalbelor.aft.ui.listener.OnBrandSelectionListener;
import es.jalbelor.aft.ui.listener.OnCategorySelectionListener;
import es.jalbelor.aft.ui.listener.OnFilterSelectionListener;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.listener.OnSideMenuSelectionListener;
import es.jalbelor.aft.ui.listener.OnSlideSelectionListener;
import es.jalbelor.aft.ui.listener.OnViewProductsListener;
import es.jalbelor.aft.ui.listener.OnViewPromotionsListener;
import es.jalbelor.aft.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class HomeActivity extends BaseActivity
    implements OnSideMenuSelectionListener, OnCategorySelectionListener, OnViewProductsListener, OnViewPromotionsListener, OnProductSelectionListener,
        OnBrandSelectionListener, OnFilterSelectionListener, OnSlideSelectionListener, OnBannerSelectionListener, UpdateClientGPSDialogFragment.UpdateClientGPSDialogListener,
    GetPendingGiros.Callback, GetPendingInvoices.Callback, GetProducts.Callback {
    /**
     * Bundle key under which loginLaunched survives recreation; written in onSaveInstanceState and
     * read back in onRestoreInstanceState.
     */
    protected static final String EXTRA_LOGIN_LAUNCHED = "HomeActivity.EXTRA_LOGIN_LAUNCHED";

    /**
     * Request codes checked in onActivityResult; results arriving with any other code only reach
     * the superclass.
     */
    protected static final int RC_LOGIN = 1001;
    protected static final int RC_CATEGORY_SELECTION = 1002;

    protected static final int RC_FILTER = 1003;

    @BindView(R.id.toolbar_primary)
    Toolbar toolbar = null;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout = null;

    @Inject
    LanguageRepository languageRepository = null;

    @Inject
    SettingsRepository settingsRepository = null;

    @Inject
    SessionRepository sessionRepository = null;

    /**
     * Read in onCreate right after super.onCreate, so it must already be set by then.
     */
    @Inject
    GetSession getSession = null;

    @Inject
    GetUserInfo getUserInfo = null;

    @Inject
    GetProducts getProducts = null;

    @Inject
    GetPendingGiros getPendingGiros = null;

    @Inject
    GetPendingInvoices getPendingInvoices = null;

    @Inject
    Logout logout = null;

    @Inject
    GetCategoryByID getCategory = null;

    /**
     * Links the drawer to the toolbar's navigation icon; built in setupDrawerButton.
     */
    protected ActionBarDrawerToggle drawerToggle;

    /**
     * True from launchLogin until a successful login result clears it, so onResume does not stack
     * a second login screen while one is open.
     */
    protected boolean loginLaunched = false;

    /**
     * Set when manageIntent finds a link and cleared on every onPause; exposed through
     * skipProductLoad() so callers can tell a link target is being opened.
     */
    protected boolean skipProductLoad = false;

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so any views inflated during creation use this theme.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);

        // The toolbar becomes the action bar before the drawer toggle is built on that same
        // toolbar.
        setupToolbar();
        setupDrawerButton();

        // Runs only on a fresh start; after recreate(), for example when the language changes, the
        // saved state skips login and intent handling here.
        if (savedInstanceState == null) {
            if (!getSession.isValid()) {
                launchLogin(false);
            } else {
                manageIntent();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that returning to this screen later is no longer treated as a link launch.
        skipProductLoad = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The session is checked on every resume, because it can expire while other screens are in
        // front.
        if (!getSession.isValid() && !loginLaunched) {
            launchLogin(false);
            return;
        }

        // Refreshed on each resume so the name, GPS text and counts reflect changes made in other
        // screens.
        refreshCustomerName();

        refreshPendingGirosAndInvoices();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    /**
     * Queries products with only the first filter argument set and default order; the result
     * arrives in onProductsLoaded, which opens the first product.
     */
    protected void getProductDetails(String param) {
       getProducts.execute(param, null, null, null, null, null, null, null, null,
                null, null, ProductsOrder.DEFAULT, this);
    }

    protected void setupToolbar() {
        // The layout may lack the toolbar, in which case no action bar is installed.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    protected void setupDrawerButton() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // On close the side menu fragment is told through onClosed; the fragment is
                // assumed to be in the layout.
                SideMenuFragment sideMenuFragment = (SideMenuFragment)getSupportFragmentManager().findFragmentById(R.id.side_menu_fragment);
                sideMenuFragment.onClosed();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // Aligns the navigation icon with the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    protected void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * The flag is set before starting so that an onResume running before the result arrives skips
     * the login check; the result comes back under RC_LOGIN.
     */
    protected void launchLogin(boolean isLogout) {
        Intent intent = LoginActivity.getLaunchIntent(this, isLogout);

        loginLaunched = true;

        startActivityForResult(intent, RC_LOGIN);
    }

    protected void manageIntent() {
        Intent intent = getIntent();
        // The link comes from the intent data, but a "url" extra takes precedence when present.
        Uri deepLinkUri = intent.getData();
        Bundle args = intent.getExtras();
        if (args != null) {
            if (args.containsKey("url"))
                deepLinkUri = Uri.parse(args.getString("url"));
        }

        if (null != deepLinkUri) {
            skipProductLoad = true;

            // Links outside the storefront host string are handed to a browser, and this activity
            // finishes instead of showing home.
            if (!deepLinkUri.toString().contains("storefront.example")) {
                Intent newIntent = IntentUtil.getBrowseURLIntent(deepLinkUri.toString());
                startActivity(newIntent);
                finish();
                return;
            }

            String path = deepLinkUri.getPath();
            // Paths are matched by substring in this order and the first hit wins, so a path
            // containing both "ofertas" and "categorias" opens offers.
            if (path.contains("novedades")) {
                onViewAllLatestProducts();
            } else if (path.contains("ofertas")) {
                onViewAllOffersProducts();
            } else if (path.contains("contiene-regalo")) {
                onViewAllWithGiftProducts();
            } else if (path.contains("liquidaciones")) {
                onViewAllSaleProducts();
            } else if (path.contains("reposiciones")) {
                onViewAllRestockProducts();
            }else if (path.contains("promociones")) {
                try {
                    // The banner id is the text after the last slash, e.g. "/promociones/42" gives
                    // 42; a non-numeric tail opens nothing.
                    int bannerId = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
                    launchBannerProducts(bannerId, null);
                } catch (NumberFormatException e) {
                }
            } else if (path.contains("categorias")) {
                try {
                    int categoryId = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
                    // The category is looked up synchronously; an unknown id yields null and
                    // nothing opens.
                    Category category = getCategory.execute(categoryId);
                    if (category != null) {
                        onCategorySelected(category);
                    }
                } catch (NumberFormatException e) { }
            } else if (path.matches(".+sharing/.{8}")){
                try {
                    startActivity(AFTProductDetailActivity.getLaunchIntent(this, path.substring(path.lastIndexOf('/') + 1), true));
                } catch (NumberFormatException e) {
                }
            } else if (path.matches(".+sharing/productos/.{8}")){
                try {
                    startActivity(AFTProductDetailActivity.getLaunchIntent(this, path.substring(path.lastIndexOf('/') + 1), true));
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    // SideMenuFragment listeners

    @Override
    public void onBrochuresSelected() {
        // Each side-menu handler closes the drawer before opening its target.
        closeDrawer();

        startActivity(BrochuresActivity.getLaunchIntent(this));
    }

    @Override
    public void onSearchSelected() {
        closeDrawer();

        // The chosen category comes back under RC_CATEGORY_SELECTION and opens a product search.
        startActivityForResult(AFTCategoryBrowserActivity.getLaunchIntent(this, -1, null, false), RC_CATEGORY_SELECTION);
    }

    @Override
    public void onShoppingCartSelected() {
        closeDrawer();

        Intent intent = AFTShoppingCartActivity.getLaunchIntent(HomeActivity.this);
        // This request code is not handled in this class's onActivityResult.
        startActivityForResult(intent, 30001);
    }

    @Override
    public void onPendingInvoicesSelected() {
        closeDrawer();

        startActivity(BillingTabActivity.getLaunchIntent(this, 1));
    }

    @Override
    public void onPendingGirosSelected() {
        closeDrawer();

        startActivity(BillingTabActivity.getLaunchIntent(this, 0));
    }

    @Override
    public void onTrackingOrdersSelected() {
        closeDrawer();

        startActivity(OrdersTabActivity.getLaunchIntent(this, 0));
    }

    @Override
    public void onCustomerHistorySelected() {
        closeDrawer();

        startActivity(OrdersTabActivity.getLaunchIntent(this, 1));
    }

    @Override
    public void onLatestPurchasedProductsSelected() {
        closeDrawer();

        startActivity(OrdersTabActivity.getLaunchIntent(this, 2));
    }

    @Override
    public void onManagementOfIncidentsSelected() {
        closeDrawer();

        startActivity(ManagementOfIncidentsActivity.getLaunchIntent(this));
    }

    @Override
    public void onChangePasswordSelected() {
        closeDrawer();

        UpdatePasswordDialogFragment.newInstance().show(getSupportFragmentManager(), "change_password");
    }

    @Override
    public void onInvoiceDataSelected() {
        closeDrawer();

        startActivity(InvoiceDataActivity.getLaunchIntent(this));
    }

    @Override
    public void onShippingDataSelected() {
        closeDrawer();

        startActivity(ShippingDataActivity.getLaunchIntent(this));
    }

    @Override
    public void onWishListsSelected() {
        closeDrawer();

        startActivity(WishListsActivity.getLaunchIntent(this));
    }

    @Override
    public void onDeleteAccountSelected() {
        closeDrawer();
        // Cancel does nothing; confirming only opens the account deletion web page in a browser.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .title(R.string.delete_account)
                    .content(getString(R.string.dialog_delete_account_text))
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.delete)
                    .onPositive((dialog, which) -> {
                        startActivity(IntentUtil.getBrowseURLIntent("https://www.storefront.example/eliminar-cuenta"));
                    })
                    .positiveColor(getResources().getColor(R.color.red));

            builder.show();
    }

    @Override
    public void onModel347Selected() {
        closeDrawer();

        startActivity(Model347Activity.getLaunchIntent(this));
    }

    @Override
    public void onViewRequestPricesSelected() {
        closeDrawer();

        startActivity(RequestPricesActivity.getLaunchIntent(this));
    }

    @Override
    public void onDownloadsSelected() {
        closeDrawer();

        startActivity(DownloadsActivity.getLaunchIntent(this));
    }

    @Override
    public void onContactSelected() {
        closeDrawer();

        String number = "555000100";
        // If no app can handle the dial intent, startActivity throws, and the snackbar reports it
        // instead of crashing.
        Intent callIntent = IntentUtil.getDialIntent(number);
        try {
            startActivity(callIntent);
        } catch (Exception e) {
            Snackbar.make(drawerLayout, R.string.error_no_app, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLogoutSelected() {
        closeDrawer();

        // Logout runs with no callback, then login opens in logout mode; its result again goes
        // through RC_LOGIN.
        logout.execute(null);

        launchLogin(true);
    }

    @Override
    public void onCategorySelected(Category category) {
        // Categories with children open the browser for drilling down, with the pick returned
        // through RC_CATEGORY_SELECTION; leaf categories open their product list directly.
        if (category.hasChildren()) {
            startActivityForResult(AFTCategoryBrowserActivity.getLaunchIntent(this, category.getID(), category.getName()), RC_CATEGORY_SELECTION);
        } else {
            launchSearchByCategory(category.getID(), category.getName());
        }
    }

    protected void launchSearchByCategory(int categoryId, String categoryName) {
        startActivity(AFTProductActivity.getLaunchIntent(this, 0, categoryId, categoryName));
    }

    @Override
    public void onViewAllLatestProducts() {
        startActivity(AFTProductActivity.getLaunchIntent(this, 1));
    }

    @Override
    public void onViewAllOffersProducts() {
        startActivity(AFTProductActivity.getLaunchIntent(this, 2));
    }

    @Override
    public void onViewAllWithGiftProducts() {
        startActivity(AFTProductActivity.getLaunchIntent(this, 6));
    }

    @Override
    public void onViewAllRestockProducts() {
        startActivity(AFTProductActivity.getLaunchIntent(this, 4));
    }

    @Override
    public void onViewAllSaleProducts() {
        startActivity(AFTProductActivity.getLaunchIntent(this, 3));
    }

    @Override
    public void onViewAllRecommendedProducts() {
        startActivity(AFTProductActivity.getLaunchIntent(this, 5));
    }

    @Override
    public void onViewAllTopProducts() {
        startActivity(AFTProductActivity.getLaunchIntentForTopProducts(this));
    }

    @Override
    public void onViewAllYellowDotProducts() {
        startActivity(AFTProductActivity.getLaunchIntent(this, 7));
    }

    @Override
    public void onViewAllRedDotProducts() {
        startActivity(AFTProductActivity.getLaunchIntent(this, 8));
    }

    @Override
    public void onViewAllPromotions() {
        startActivity(BannersActivity.getLaunchIntent(this));
    }

    @Override
    public void onProductSelected(Product product) {
        startActivity(AFTProductDetailActivity.getLaunchIntent(this, product));
    }

    @Override
    public void onProductSelected(int position, List<Product> products) {
        startActivity(AFTProductDetailActivity.getLaunchIntent(this, position, products));
    }

    @Override
    public void onBrandSelected(int position, List<String> items) {
        // The item at the tapped position is used as the brand name.
        startActivity(AFTProductActivity.getLaunchIntentForBrand(this, items.get(position)));
    }

    /**
     * True only between a link being handled in manageIntent and the next onPause.
     */
    public boolean skipProductLoad(){
        return skipProductLoad;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login applies the language and notifies the subclass. Any other result,
        // including backing out, closes home, so the screen is not shown without a session.
        if (requestCode == RC_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                setLanguageAndRestart();

                loginLaunched = false;

                onLoginResponse();
            } else {
                finish();
            }
        } else if (requestCode == RC_CATEGORY_SELECTION) {
            // Data can be null if the browser closed without a choice; the -1 default means no
            // category was returned. The result code is not checked.
            if (data != null) {
                int categoryId = data.getIntExtra("AFTCategoryBrowserActivity.RESULT_CATEGORY_ID", -1);
                String categoryName = data.getStringExtra("AFTCategoryBrowserActivity.RESULT_CATEGORY_NAME");

                if (categoryId != -1) {
                    launchSearchByCategory(categoryId, categoryName);
                }
            }
        } else if (requestCode == RC_FILTER) {
            // After filters are applied, the three home sections that depend on them are reloaded.
            if (resultCode == Activity.RESULT_OK) {
                HomeFragment homeFragment = (HomeFragment)getSupportFragmentManager().findFragmentById(R.id.home_fragment);

                homeFragment.reloadProducts();
                homeFragment.reloadDealOfTheDay();
                homeFragment.reloadOfferByAmount();
            }
        }
    }

    /**
     * Run after a login: finishes if the session is still invalid. Otherwise it refreshes and
     * handles the launch intent, whose handling onCreate postponed while login was shown.
     */
    protected void validateSession() {
        if (!getSession.isValid()) {
            finish();
        } else {
            refreshAfterLogin();

            manageIntent();
        }
    }

    /**
     * Called after a successful login result, once the language has been applied and loginLaunched
     * cleared.
     */
    protected abstract void onLoginResponse();

    protected void refreshAfterLogin() {
        HomeFragment homeFragment = (HomeFragment)getSupportFragmentManager().findFragmentById(R.id.home_fragment);

        // Reloads home content, then the side menu's name and pending counts.
        homeFragment.reloadProducts();

        homeFragment.refreshAfterLogin();

        refreshCustomerName();

        refreshPendingGirosAndInvoices();
    }

    protected void refreshCustomerName() {
        final SideMenuFragment sideMenuFragment = (SideMenuFragment)getSupportFragmentManager().findFragmentById(R.id.side_menu_fragment);

        // The name is blanked first so a previous session's name is not shown while loading; on
        // error it stays blank.
        sideMenuFragment.setCustomerName("");

        getUserInfo.execute(new GetUserInfo.Callback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                // Shows the name with the code in brackets, e.g. name "X" and code 42 give "X
                // (42)".
                sideMenuFragment.setCustomerName(String.format("%s (%d)", userInfo.getName(), userInfo.getCode()));
                sideMenuFragment.updateGpsButtonText(userInfo.isGpsOk());
            }

            @Override
            public void onErrorLoadingUserInfo() {

            }
        });
    }

    protected void refreshPendingGirosAndInvoices() {
        // Two independent requests; their results arrive separately in onGirosLoaded and
        // onInvoicesLoaded, or in the error callbacks.
        getPendingGiros.execute(this);

        getPendingInvoices.execute(this);
    }

    protected void setLanguageAndRestart() {
        // Without stored settings, the locale is left as is and the activity is not recreated.
        if (settingsRepository.getSettings() == null) {
            return;
        }

        // The stored language id is resolved to its ISO 639-1 code, and recreate() reloads
        // resources in that locale.
        AFTApplication.localeManager.setNewLocale(this,
                languageRepository.getLanguage(settingsRepository.getSettings().getLanguageId()).getIso6391());

        recreate();
    }

    @Override
    protected void setShoppingCartItemCount(int items) {
        super.setShoppingCartItemCount(items);

        SideMenuFragment sideMenuFragment = (SideMenuFragment)getSupportFragmentManager().findFragmentById(R.id.side_menu_fragment);
        // The side menu may not be in the layout, so the count update is skipped then.
        if (sideMenuFragment != null) {
            sideMenuFragment.setCartItems(items);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(EXTRA_LOGIN_LAUNCHED, loginLaunched);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Android calls this after onStart and before onResume, so the restored flag is in place
        // when onResume checks it.
        loginLaunched = savedInstanceState.getBoolean(EXTRA_LOGIN_LAUNCHED, false);
    }

    // Evento posterior a la selección de filtros

    @Override
    public void onFilterSelected() {
        // The filter result is handled under RC_FILTER, which reloads the home sections.
        startActivityForResult(FilterActivity.getLaunchIntent(this, false), RC_FILTER);
    }

    @Override
    public void onUpdateGPSSelected(){
    }

    @Override
    public void onSlideSelected(Slide slide) {
        // Dispatches on the slide's command string. "show-product", "show-category" and
        // "run-search" need a non-empty param1; "show-restock" needs none. Unknown commands do
        // nothing.
        if (slide.getCommand().equals("show-product")
            && (slide.getParam1() != null && slide.getParam1().length() > 0)) {

            Intent intent = AFTProductDetailActivity.getLaunchIntent(this, slide.getParam1(), false);

            if (slide instanceof DealOfTheDaySlide) {
                // Only deal-of-the-day slides post a view to analytics before the detail opens.
                getCrmAnalyticsRepository().postView(slide, "oferta_semana");
            }

            startActivity(intent);
        }
        else if (slide.getCommand().equals("show-category")
                && (slide.getParam1() != null && slide.getParam1().length() > 0)) {

            // For categories, param1 must be a numeric category id; the name is passed empty.
            launchSearchByCategory(Integer.parseInt(slide.getParam1()), "");
        }
        else if (slide.getCommand().equals("show-restock")) {

            onViewAllRestockProducts();
        }

        else if (slide.getCommand().equals("run-search")
                && (slide.getParam1() != null && slide.getParam1().length() > 0)) {

            startActivity(AFTProductActivity.getLaunchIntent(this, Integer.parseInt(slide.getParam1())));
        }

    }

    @Override
    public void onBannerSelected(Banner banner) {
        // The product list opens first, then the banner view is posted to analytics.
        launchBannerProducts(banner.getId(), banner);

        getCrmAnalyticsRepository().postBannerView(banner);
    }

    /**
     * The banner is null when launched from a link, where only its id is known.
     */
    protected void launchBannerProducts(int bannerId, Banner banner) {
        startActivity(AFTProductActivity.getLaunchIntentForBanner(this, bannerId, banner));
    }

    @Override
    public void onProductsLoaded(List<Product> products, int productsCount) {
        // Only the first product is opened; an empty result does nothing.
        if (products.size() > 0) {
            onProductSelected(products.get(0));
        }
    }

    @Override
    public void onClientGPSUpdated(){
        // Reloads user info after a GPS change, stores it in the session and runs the full refresh
        // so the GPS button text updates. Errors are ignored.
        getUserInfo.execute(new GetUserInfo.Callback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                sessionRepository.setUserInfo(userInfo);
                refreshAfterLogin();
            }
            @Override
            public void onErrorLoadingUserInfo() {

            }
        });

    }

    @Override
    public void onErrorLoadingProducts() {

    }

    @Override
    public void onGirosLoaded(List<PendingGiro> giros) {
        final SideMenuFragment sideMenuFragment = (SideMenuFragment)getSupportFragmentManager().findFragmentById(R.id.side_menu_fragment);
        if (sideMenuFragment != null) {
            // A null list, which the error callback passes, gives null rather than a count.
            sideMenuFragment.setPendingGiros(giros != null ? giros.size() : null);
        }
    }

    @Override
    public void onErrorLoadingGiros() {
        // Errors reuse the loaded path with null so the menu shows no count.
        onGirosLoaded(null);
    }

    @Override
    public void onInvoicesLoaded(List<PendingInvoice> invoices) {
        final SideMenuFragment sideMenuFragment = (SideMenuFragment)getSupportFragmentManager().findFragmentById(R.id.side_menu_fragment);
        if (sideMenuFragment != null) {
            sideMenuFragment.setPendingInvoices(invoices != null ? invoices.size() : null);
        }
    }

    @Override
    public void onErrorLoadingInvoices() {
        // Same as for giros: errors pass null to the side menu.
        onInvoicesLoaded(null);
    }

}

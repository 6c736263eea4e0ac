/*
 * Shows one product's detail screen. It loads the product either from a JSON copy or by code
 * lookup, fills the price, stock, packaging, media, document, wishlist and notify controls, and
 * starts asynchronous requests for variants, breadcrumbs, cross-references and display rack
 * contents through injected use-case objects; their answers arrive in the callback methods this
 * class implements. renderProduct is the central step: it runs on the first load, after each code
 * lookup and again whenever a variant is chosen, and it sets selectedVariant. The image, cart,
 * share and technical-sheet actions read selectedVariant, while the EAN, documents, wishlist,
 * notify and related-product actions read the loaded product.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.LinePageIndicator;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.common.model.ExternalMedia;
import es.jalbelor.aft.domain.common.model.Image;
import es.jalbelor.aft.domain.common.model.PriceVisualization;
import es.jalbelor.aft.domain.common.model.TaxType;
import es.jalbelor.aft.domain.common.model.Video;
import es.jalbelor.aft.domain.common.model.YouTubeVideo;
import es.jalbelor.aft.domain.common.model.interfaces.Media;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBreadcrumbs;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCrossReferences;
import es.jalbelor.aft.domain.products.logic.interfaces.GetDisplayRackComposition;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProductByCode;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProductVariants;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProducts;
import es.jalbelor.aft.domain.products.model.Breadcrumb;
import es.jalbelor.aft.domain.products.model.CrossReferenceProduct;
import es.jalbelor.aft.domain.products.model.DisplayRackProduct;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.AddToShoppingCart;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.AddProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.DelProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GenerateTechnicalSheet;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.logic.interfaces.NotifyUserForProduct;
import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.domain.users.model.UserInfo;
import es.jalbelor.aft.ui.activity.AFTHomeActivity;
import es.jalbelor.aft.ui.activity.AFTProductDetailActivity;
import es.jalbelor.aft.ui.activity.AlternativeProductsActivity;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.activity.MediaViewerActivity;
import es.jalbelor.aft.ui.activity.VideoActivity;
import es.jalbelor.aft.ui.activity.WebActivity;
import es.jalbelor.aft.ui.adapter.ProductAdapter;
import es.jalbelor.aft.ui.listener.OnAddProductToCartListener;
import es.jalbelor.aft.ui.listener.OnGoToNewVersionListener;
import es.jalbelor.aft.ui.listener.OnNotifyMeForProductListener;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.view.AFTButton;
import es.jalbelor.aft.ui.view.BreadcrumbsView;
import es.jalbelor.aft.ui.view.NotifyingScrollView;
import es.jalbelor.aft.util.DateUtil;
import es.jalbelor.aft.util.IntentUtil;
import es.jalbelor.aft.util.StringUtil;
import es.jalbelor.aft.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementing the four callback interfaces lets the fragment pass itself as the result receiver
 * to the variant, notify-me, cross-reference and display rack use cases, so their answers land in
 * the methods of the same names below.
 */
public class ProductDetailFragment extends BaseFragment implements GetProductVariants.Callback, NotifyUserForProduct.Callback, GetCrossReferences.Callback, GetDisplayRackComposition.Callback {

    //region === EXTRAS ===

    public static final String EXTRA_PRODUCT = "AFTProductDetailFragment.EXTRA_PRODUCT";
    /**
     * Read only when EXTRA_PRODUCT is absent; a product JSON in the arguments always wins over a
     * code.
     */
    public static final String EXTRA_PRODUCT_CODE = "AFTProductDetailFragment.EXTRA_PRODUCT_CODE";
    /**
     * Only affects the code path: when true, an invalid product is redirected to its clone or to
     * the alternatives screen instead of being shown.
     */
    public static final String EXTRA_CHECK_VALIDITY = "AFTProductDetailFragment.EXTRA_CHECK_VALIDITY";
    /**
     * Read only in the code path, where it turns into addToCartOnLoad and makes the first render
     * put the product in the cart automatically.
     */
    public static final String EXTRA_ADD_TO_CART = "AFTProductDetailFragment.EXTRA_ADD_TO_CART";

    //endregion


    //region === BINDINGS ===

    @BindView(R.id.image_indicator) LinePageIndicator indicator = null;
    @BindView(R.id.product_name_text) TextView nameText = null;
    @BindView(R.id.product_price_text) TextView priceText = null;
    @BindView(R.id.product_previous_price_text) TextView previousPriceText = null;
    @BindView(R.id.product_price_type_text) TextView priceTypeText = null;
    @BindView(R.id.product_stock_date) TextView stockDate = null;
    @BindView(R.id.product_code_text) TextView codeText = null;
    @BindView(R.id.product_description_text) TextView descriptionText = null;
    @BindView(R.id.product_measurement_unit_text) TextView measurementUnitText = null;
    @BindView(R.id.product_small_package_container) View smallPackageContainer = null;
    @BindView(R.id.product_small_package_text) TextView smallPackageText = null;
    @BindView(R.id.product_big_package_container) View bigPackageContainer = null;
    @BindView(R.id.product_big_package_text) TextView bigPackageText = null;
    @BindView(R.id.product_pallet_container) View palletContainer = null;
    @BindView(R.id.product_pallet_text) TextView palletText = null;
    @BindView(R.id.product_net_price_text) TextView netPriceText = null;
    @BindView(R.id.product_recommended_price_text) TextView recommendedPriceText = null;
    @BindView(R.id.product_supplier_reference_01_text) TextView supplierReference1Text = null;
    @BindView(R.id.product_supplier_reference_02_text) TextView supplierReference2Text = null;
    @BindView(R.id.product_technical_data_text) TextView technicalDataText = null;
    @BindView(R.id.loading_view) View loadingView = null;
    /**
     * First volume-discount tier; dto2Container below holds the optional second tier and is shown
     * only together with this one.
     */
    @BindView(R.id.vol_discount_container) LinearLayout dtoContainer;
    @BindView(R.id.vol_discount_text) TextView volDiscountText;
    @BindView(R.id.vol_discount_value) TextView volDiscountValue;
    @BindView(R.id.vol_discount2_container) LinearLayout dto2Container;
    @BindView(R.id.vol_discount2_text) TextView volDiscount2Text;
    @BindView(R.id.vol_discount2_value) TextView volDiscount2Value;
    @BindView(R.id.product_gift_text) TextView giftText;
    @BindView(R.id.scroll) NotifyingScrollView scroll;
    @BindView(R.id.add_to_cart_button) FloatingActionButton addToCartButton = null;
    @BindView(R.id.breadcrumbs_view) BreadcrumbsView breadcrumbsView = null;
    @BindView(R.id.product_net_price_container) View netPriceContainer = null;
    @BindView(R.id.product_recommended_price_container) View recommendedPriceContainer = null;
    @BindView(R.id.product_net_price_separator) View netPriceSeparator = null;
    @BindView(R.id.product_supplier_reference_01_container) View supplierReference1Container = null;
    @BindView(R.id.product_supplier_reference_02_container) View supplierReference2Container = null;
    @BindView(R.id.product_supplier_reference_01_separator) View supplierReference1Separator = null;
    @BindView(R.id.product_supplier_reference_02_separator) View supplierReference2Separator = null;
    /**
     * Clicking either this text or EANButton runs onSeeBarcodeClick, which does nothing when the
     * product has no EAN.
     */
    @BindView(R.id.product_ean_text) TextView EANText = null;
    @BindView(R.id.product_ean_button) ImageButton EANButton = null;
    /**
     * Clicking the main image opens the media gallery at the currently selected index.
     */
    @BindView(R.id.product_image) ImageView productImage = null;
    /**
     * Drawn on top of the main image to mark a video (play icon) or a 360 resource; hidden for
     * plain images.
     */
    @BindView(R.id.product_image_overlay) ImageView productImageOverlay = null;
    /**
     * Both arrows move selectedImage through the list built by getMedia, and they switch to
     * INVISIBLE rather than GONE at either end so the layout keeps their space.
     */
    @BindView(R.id.previous_image_button) ImageButton previousImageButton = null;
    @BindView(R.id.next_image_button) ImageButton nextImageButton = null;
    @BindView(R.id.button_360) Button see360Button = null;
    @BindView(R.id.button_video) Button seeVideoButton = null;
    @BindView(R.id.separator_stock_date) View separatorStockDate = null;
    @BindView(R.id.product_stock) ImageView productStock = null;
    @BindView(R.id.subscription_indicator) ImageView subscriptionIndicator = null;
    @BindView(R.id.gift_indicator) ImageView giftIndicator = null;
    @BindView(R.id.product_weight_text) TextView productWeigh = null;
    @BindView(R.id.product_height_text) TextView productHeight = null;
    @BindView(R.id.product_width_text) TextView productWidth = null;
    @BindView(R.id.product_length_text) TextView productLength = null;
    @BindView(R.id.product_volume_text) TextView productVolume = null;
    @BindView(R.id.product_validity_date_text) TextView validityDate = null;

    // Variants
    @BindView(R.id.variant_button) View variantButton = null;
    /**
     * These texts describe the variant currently shown and are filled by renderVariant, not by
     * renderProduct.
     */
    @BindView(R.id.variant_title_text) TextView variantTitleText = null;
    @BindView(R.id.variant_name_text) TextView variantNameText = null;
    @BindView(R.id.variant_price_text) TextView variantPriceText = null;

    // Documents
    @BindView(R.id.view_catalog_button) Button viewCatalogButton = null;
    /**
     * Always made visible by renderTechnicalSheetButton, because its handler can generate a sheet
     * when the product has no PDF.
     */
    @BindView(R.id.view_technical_sheet_button) Button viewTechnicalSheetButton = null;
    @BindView(R.id.view_declaration_of_conformity_button) Button viewDeclarationOfConformityButton = null;
    @BindView(R.id.view_security_file_button) Button viewSecurityFileButton = null;
    @BindView(R.id.view_instruction_manual_button) Button viewInstructionManualButton = null;

    //Wish List buttons
    @BindView(R.id.add_to_wishlist_button) Button addToWishlistButton = null;
    /**
     * Shown only while the product is flagged as being in a wishlist; after an add or remove the
     * product is fetched again so this flag is refreshed.
     */
    @BindView(R.id.remove_from_wishlist_button) Button removeFromWishlistButton = null;

    protected boolean showingCartButton = true;

    // Bodies

    @BindView(R.id.display_rack_composition_wrapper) View displayRackCompositionWrapper = null;
    /**
     * Vertical list of the rack's contents, filled by onDisplayRackCompositionLoaded with nested
     * scrolling turned off.
     */
    @BindView(R.id.display_rack_composition_list) RecyclerView displayRackCompositionList = null;
    @BindView(R.id.display_rack_composition_loading_view) View displayRackCompositionLoadingView = null;

    /**
     * Hidden as a whole when the cross-reference answer reports no products with cross references
     * at all.
     */
    @BindView(R.id.related_products_wrapper_container) View relatedProductsWrapperContainer = null;
    /**
     * The four toggles behave as a radio group: onReplacementTogglesClick unchecks all of them and
     * then checks the clicked one, and whichever is checked picks the cross-reference type
     * requested by renderRelatedProducts.
     */
    @BindView(R.id.btn_accessories) ToggleButton btnAccessories = null;
    @BindView(R.id.btn_replacements) ToggleButton btnReplacements = null;
    @BindView(R.id.btn_substitutes) ToggleButton btnSubstitutes = null;
    @BindView(R.id.btn_improved_versions) ToggleButton btnImprovedVersions = null;
    @BindView(R.id.related_products_recycler) RecyclerView relatedProductsRecycler = null;
    @BindView(R.id.related_products_loading_view) View relatedProductsLoadingView = null;
    @BindView(R.id.related_products_no_products) View relatedProductsNoProducts = null;

    /**
     * Notify-me strip, shown only for out-of-stock products without a clone code; its colour
     * depends on whether a stock date is known.
     */
    @BindView(R.id.notify_me_layout) LinearLayout notify_me_layout;
    @BindView(R.id.notify_me_layout_text_button) AFTButton notifyButton;
    @BindView(R.id.notify_me_layout_notify_icon) ImageView notifyIcon;

    /**
     * Shown only for out-of-stock products that do have a clone code, so it and the notify-me
     * strip are never visible together.
     */
    @BindView(R.id.go_to_new_version_button) AFTButton goToNewVersionButton;

    //endregion


    //region === INJECTS ===

    @Inject GetImageForProductID getImageForProductID = null;
    @Inject GetProducts getProducts = null;
    @Inject GetProductByCode getProductByCode = null;
    @Inject AddToShoppingCart addToShoppingCart = null;
    @Inject GetBreadcrumbs getBreadcrumbs = null;
    @Inject GetPriceVisualization getPriceVisualization = null;
    @Inject GetProductVariants getProductVariants = null;
    @Inject GetReleaseDateMaxRange getReleaseDateMaxRange = null;
    @Inject SettingsRepository settingsRepository = null;
    @Inject NotifyUserForProduct notifyUserForProduct = null;
    @Inject GetAllowNotifyForProduct getAllowNotifyForProduct = null;
    @Inject GenerateTechnicalSheet generateTechnicalSheet = null;
    @Inject GetSession getSession = null;
    @Inject GetCrossReferences getCrossReferences = null;
    @Inject GetDisplayRackComposition getDisplayRackComposition = null;
    @Inject GetListasDeseos getListasDeseos  = null;
    @Inject AddListaDeseos addListaDeseos  = null;
    @Inject AddProductoListaDeseos addProductoListaDeseos  = null;
    @Inject DelProductoListaDeseos delProductoListaDeseos  = null;

    //endregion


    //region === VARS ===

    protected Product product = null;
    /**
     * Null until onProductVariantsLoaded runs; the variant lookups below assume it is set and not
     * empty because they fall back to element 0.
     */
    protected List<Product> productVariants = null;
    /**
     * The product most recently passed to renderProduct, either the loaded product or a chosen
     * variant; the image, cart, share and technical-sheet handlers read it.
     */
    protected Product selectedVariant = null;
    /**
     * Index into the list built by getMedia: images first, then resolved videos.
     * renderProductImage resets it to 0 on every render.
     */
    protected int selectedImage = 0;

    /**
     * Set in onAttach from the host activity and handed to the breadcrumbs view before each
     * breadcrumb request.
     */
    protected BreadcrumbsView.OnBreadcrumbSelectionListener onBreadcrumbSelectionListener = null;

    /**
     * Both adapters are created lazily on the first non-empty result and then reused, only
     * swapping their product lists.
     */
    protected ProductAdapter relatedProductsAdapter = null;
    protected ProductAdapter displayRackCompositionAdapter = null;

    /**
     * Makes the automatic jump to the first non-empty cross-reference tab happen once; after that,
     * the tab the user picked is kept even if it is empty.
     */
    protected boolean crossReferencesInitialized = false;

    /**
     * Consumed and reset by the first renderProduct, so a variant change or later reload never
     * adds the product to the cart again.
     */
    protected boolean addToCartOnLoad = false;

    //endregion


    @Override
    protected int getFragmentLayout() {
        // Layout whose view ids all the @BindView fields above point to.
        return R.layout.fragment_product_detail;
    }

    /**
     * The host activity must implement OnBreadcrumbSelectionListener; otherwise the cast throws
     * ClassCastException when the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onBreadcrumbSelectionListener = (BreadcrumbsView.OnBreadcrumbSelectionListener) activity;
    }

    /**
     * Chooses between the JSON product and a code lookup, then sets up the cart callback used both
     * by the automatic add-on-load and by the quantity dialog.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Gson gson = new Gson();
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        String product_json = getArguments().getString(EXTRA_PRODUCT, null);
        String code = getArguments().getString(EXTRA_PRODUCT_CODE, null);
        boolean checkValidity = getArguments().getBoolean(EXTRA_CHECK_VALIDITY, false);

        if (product_json != null) {
            // Load the product passed to the activity (faster)
            product = gson.fromJson(product_json, Product.class);
            // The JSON path renders at once, then starts the variant and breadcrumb requests;
            // findProductByCode does the same three steps once the lookup answers.
            renderProduct(product);
            loadVariants(product);
            getBreadcrumbs(product);
        } else if (code != null) {
            addToCartOnLoad = getArguments().getBoolean(EXTRA_ADD_TO_CART);
            // Retrieve the product passed to the activity to retrieve more info (slower)
            findProductByCode(code, checkValidity);
        }

        // Callbacks
        addToShoppingCartCallback = () -> {
            // Hides the spinner shown by the quantity dialog path, then refreshes the activity's
            // cart summary. The activity must be a BaseActivity for the cast.
            loadingView.setVisibility(View.GONE);
            // The add-to-cart answer can arrive after the fragment has left its activity, so the
            // snackbar and summary refresh only run while both the view and the activity exist.
            if (getView() != null && getActivity() != null) {
                Snackbar.make(getView(), R.string.product_added, Snackbar.LENGTH_LONG).show();
                ((BaseActivity) getActivity()).loadShoppingCartSummary();
            }
        };

    }

    /**
     * Fills every section for the given product or variant in a fixed order; the cross-reference
     * and display rack sections start new requests each time, so every variant switch reloads
     * them.
     */
    protected void renderProduct(Product product) {
        renderProductImage(product);
        renderDiscount(product);
        renderOffer(product);
        renderPrice(product);
        renderPromo(product);
        renderProductDetails(product);
        renderAddToCartButton(product);
        renderCatalogButton(product);
        renderTechnicalSheetButton(product);
        renderDeclarationOfConformityButton(product);
        renderSecurityFileButton(product);
        renderInstructionManualButton(product);
        renderAddToWishlistButton(product);
        renderRemoveFromWishlistButton(product);
        renderNotifyMeButton(product);
        renderGoToNewVersioButton(product);
        renderDisplayRackComposition(product);
        renderRelatedProducts(product);

        // Set after all sections are drawn, so handlers reading selectedVariant see the product
        // now on screen.
        selectedVariant = product;

        if (addToCartOnLoad) {
            // Only add to the cart once, on the first load
            addToCartOnLoad = false;
            // A product whose minimum is 0 is added with 1 unit; with a minimum of 6, 6 units are
            // added.
            float units = product.getMinUnits() != 0 ? product.getMinUnits() : 1;
            addToShoppingCart.execute(product, units, addToShoppingCartCallback);
        }
    }

    /**
     * Only grouping products ask for variants; for others the variant callbacks never fire and the
     * variant button keeps its layout state.
     */
    private void loadVariants(Product product) {
        if (product.isGrouping()) {
            getProductVariants.execute(product.getGroupID(), this);
        }
    }

    /**
     * Fills the text, packaging, stock, supplier-reference, size and indicator fields, reading the
     * price mode once at the start for the gift indicator.
     */
    protected void renderProductDetails(Product product) {

        PriceVisualization priceVisualization = getPriceVisualization.execute();

        nameText.setText(product.getDescription());
        codeText.setText(product.getCode());
        // A null or empty EAN shows the "no" string instead of a blank value.
        EANText.setText(product.getEAN()==null || product.getEAN().isEmpty() ? getString(R.string.no) : product.getEAN());
        descriptionText.setText(product.getShortDescription());
        measurementUnitText.setText(product.getUnit());
        // String.format uses the default locale, so 12 units can show as "12.0" or "12,0"
        // depending on the device language.
        smallPackageText.setText(String.format("%.1f", product.getQuantitySmallPackage()));
        // Big package and pallet rows are shown only for quantities above zero, so a 0 hides the
        // row instead of showing "0.0".
        if (product.getQuantityBigPackage() > 0) {
            bigPackageContainer.setVisibility(View.VISIBLE);
            bigPackageText.setText(String.format("%.1f", product.getQuantityBigPackage()));
        }
        else
            bigPackageContainer.setVisibility(View.GONE);

        if (product.getQuantityPallet() > 0) {
            palletContainer.setVisibility(View.VISIBLE);
            palletText.setText(String.format("%.1f", product.getQuantityPallet()));
        }
        else
            palletContainer.setVisibility(View.GONE);
        // The net price row always shows two decimals with a euro sign, e.g. 7.5 becomes "7.50€"
        // (with a comma decimal under a comma-decimal locale); renderPrice may hide the whole row.
        netPriceText.setText(String.format("%.2f€", product.getDistributorPrice()));

        technicalDataText.setText(product.getLongDescription());

        // Replaces the text set just above with one that has every <pre>...</pre> block removed.
        // (?is) makes the match ignore case and lets dot cross line breaks, and the lazy .+?
        // removes each block separately, so "A<PRE>x</PRE>B<pre>y</pre>C" becomes "ABC".
        // getLongDescription must not return null here.
        technicalDataText.setText(product.getLongDescription().replaceAll("(?is)<pre>.+?</pre>", ""));

        // Out of stock means a stock of zero or less. The stock date row, its separator and the
        // stock icon are shown only in that case.
        if (product.getStock() <= 0) {
            // Out of Stock
            ((LinearLayout)stockDate.getParent()).setVisibility(View.VISIBLE);
            CharSequence text = product.getStockDate();
            // With no expected stock date, the "unknow" string resource is shown instead.
            stockDate.setText(text != null ? text : getResources().getText(R.string.unknow));
            separatorStockDate.setVisibility(View.VISIBLE);

            productStock.setVisibility(View.VISIBLE);
            // Red icon when no restock date is known, yellow when one is; renderNotifyMeButton
            // uses the same split for its colours.
            productStock.setImageDrawable(getResources().getDrawable(product.getStockDate() == null ? R.drawable.stock_red : R.drawable.stock_yellow));
        } else {
            ((LinearLayout)stockDate.getParent()).setVisibility(View.GONE);
            separatorStockDate.setVisibility(View.GONE);
            productStock.setVisibility(View.GONE);
        }

        // Any exception here, for example from the session lookup, is swallowed and leaves the
        // recommended price text as it was.
        try {
            recommendedPriceText.setText(String.format("%.2f€ %s", product.getConsumerPrice(), getString(R.string.with_taxes, getSession.getUserInfo().usesIGIC() ? TaxType.IGIC : TaxType.IVA)));
        } catch (Exception ignored) { }

        // Each supplier reference row and its separator appear only when the reference is
        // non-empty.
        if(!StringUtil.isNullOrEmpty(product.getSupplierReference01())) {
            supplierReference1Text.setText(product.getSupplierReference01());
            supplierReference1Container.setVisibility(View.VISIBLE);
            supplierReference1Separator.setVisibility(View.VISIBLE);
        } else {
            supplierReference1Container.setVisibility(View.GONE);
            supplierReference1Separator.setVisibility(View.GONE);
        }
        if(!StringUtil.isNullOrEmpty(product.getSupplierReference02())) {
            supplierReference2Text.setText(product.getSupplierReference02());
            supplierReference2Container.setVisibility(View.VISIBLE);
            supplierReference2Separator.setVisibility(View.VISIBLE);
        } else {
            supplierReference2Container.setVisibility(View.GONE);
            supplierReference2Separator.setVisibility(View.GONE);
        }

        // %d needs an integral value, so these size getters must return whole-number types or
        // String.format throws.
        productWeigh.setText(String.format("%d gr", product.getWeightInGr()));
        productHeight.setText(String.format("%d cm", product.getHeightInCm()));
        productWidth.setText(String.format("%d cm", product.getWidthInCm()));
        productLength.setText(String.format("%d cm", product.getLengthInCm()));
        productVolume.setText(String.format("%d cm³", product.getVolumeInCm3()));
        // Validity is the product's start date shown as day/month/year, e.g. 05/03/2021.
        validityDate.setText(DateUtil.formatDate(product.getStartDate(), "dd/MM/yyyy"));

        subscriptionIndicator.setVisibility(product.hasReplacementAlert() ? View.VISIBLE : View.GONE);
        // The gift icon appears only in net-price mode. The product's own gift wins over a gift on
        // one of its variants when choosing the icon.
        if (priceVisualization == PriceVisualization.NET_PRICE && (product.isPromoGift() || product.variantHas_giftOffer())) {
            giftIndicator.setVisibility(View.VISIBLE);
            if (product.isPromoGift())
                giftIndicator.setImageResource(R.drawable.ic_gift);
            else
                giftIndicator.setImageResource(R.drawable.ic_gift_variants);
        } else {
            giftIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the gift promotion text and, when a unit price with gift exists, appends it in bold
     * on a line after a blank line.
     */
    private void renderPromo(final Product product) {

        // getString and the click intent need an attached activity, so nothing is rendered once
        // the fragment is detached.
        if (getActivity() == null)
            return;

        // Outside net-price mode the gift text is hidden and the bold unit-price line is skipped
        // too.
        if (getPriceVisualization.execute() != PriceVisualization.NET_PRICE) {
            giftText.setVisibility(View.GONE);
            return;
        }

        if (product.isPromoGift()) {
            giftText.setVisibility(View.VISIBLE);
            // Underline is added with a bitwise OR here and removed with AND NOT in the variant
            // branch, because the same TextView is reused when switching between variants.
            this.giftText.setPaintFlags(giftText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            giftText.setText(
                    String.format(
                            getString(R.string.product_gift),
                            product.getGiftBuying(),
                            product.getGiftNoCharge(),
                            product.getGiftDescription()));

            // Clicking the gift text opens the detail screen of the gift product by its code.
            this.giftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = AFTProductDetailActivity.getLaunchIntent(getActivity(), product.getGiftCode(), false);
                    startActivity(intent);
                }
            });
        } else if (product.variantHas_giftOffer()) {
            giftText.setVisibility(View.VISIBLE);
            this.giftText.setPaintFlags(giftText.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
            giftText.setText(R.string.product_gift_variant);
            // An empty listener replaces any earlier one, so a variant without its own gift does
            // not open the previous product's gift.
            this.giftText.setOnClickListener(view -> {

            });
        } else {
            giftText.setVisibility(View.GONE);
        }


        // Example: gift text "Buy 10, get 1" plus the uppercased unit-price line gives "Buy 10,
        // get 1\n\nWITH GIFT …"; the bold span starts at the first occurrence of that line and
        // covers its length.
        if (product.getUnitPriceWithGift() > 0) {
            String textPrice = (getString(R.string.with_gift_unit_price_would_be, product.getUnitPriceWithGift())).toUpperCase();
            SpannableString textGift = new SpannableString(giftText.getText() + "\n\n" + textPrice);
            textGift.setSpan(new StyleSpan(Typeface.BOLD), textGift.toString().indexOf(textPrice), textGift.toString().indexOf(textPrice) + textPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            giftText.setText(textGift);
        }
    }

    /**
     * Sets the main price by price mode: public shows the consumer price, net shows the
     * distributor price with a tax label, and any other mode hides all price views. It then
     * colours the price.
     */
    protected void renderPrice(Product product) {

        PriceVisualization priceVisualization = getPriceVisualization.execute();

        if (priceVisualization == PriceVisualization.PUBLIC_PRICE) {
            // Public pricing: show consumer price only
            priceText.setText(String.format("%.2f€", product.getConsumerPrice()));
            // Public mode also hides the strike-through previous price and the net price row, even
            // when renderOffer has just shown the previous price.
            priceTypeText.setText(R.string.product_recommended_price);

            previousPriceText.setVisibility(View.GONE);
            netPriceContainer.setVisibility(View.GONE);
            netPriceSeparator.setVisibility(View.GONE);
        } else if (priceVisualization == PriceVisualization.NET_PRICE) {
            // Distributor pricing: show distributor price only
            priceText.setText(String.format("%.2f€", product.getDistributorPrice()));
            // The tax label is IGIC or IVA depending on the session user, so getUserInfo must be
            // available in net mode.
            priceTypeText.setText(getString(R.string.no_taxes, getSession.getUserInfo().usesIGIC() ? TaxType.IGIC : TaxType.IVA));
        } else {
            // No pricing: show nothing
            priceText.setVisibility(View.GONE);
            priceTypeText.setVisibility(View.GONE);

            previousPriceText.setVisibility(View.GONE);
            netPriceContainer.setVisibility(View.GONE);
            netPriceSeparator.setVisibility(View.GONE);

            recommendedPriceContainer.setVisibility(View.GONE);
        }

        // Super Offer
        try {
            // A super offer in net mode gets a fixed colour on a black rounded background.
            // Otherwise the text takes the product's margin colour on a transparent background.
            if (product.isSuperOffer() && priceVisualization == PriceVisualization.NET_PRICE) {
                priceText.setTextColor(view.getResources().getColor(R.color.superoffer_fg));
                priceText.setBackgroundResource(R.drawable.rounded_rect_black);
            } else {
                priceText.setTextColor(Color.parseColor(product.getMarginHexColor()));
                priceText.setBackgroundResource(R.drawable.md_transparent);
            }
        } catch (Exception exception) {
            // Color.parseColor throws on a malformed or null hex string; it is logged and the
            // price keeps its previous colour.
            Log.e("EXCEPTION PARSE COLOR", exception.getLocalizedMessage());
        }
    }

    /**
     * Volume discounts are shown only in net-price mode. Each tier shows its unit threshold, its
     * percentage and, when non-zero, the discounted unit price.
     */
    protected void renderDiscount(Product product) {
        if (product.hasVolumeDiscount() && getPriceVisualization.execute() == PriceVisualization.NET_PRICE) {
            volDiscountText.setText(String.format(getString(R.string.product_volume_discount), product.getUdsDto()));
            volDiscountValue.setText(String.format(getString(R.string.product_volume_discount_percent_format), product.getDtoXuds()));
            // With a fractional percentage such as 15.0 and a distributor price of 20, the line
            // shows a discounted price of 20 × (1 − 0.15) = 17.
            float discount = 0;
            if (getPriceVisualization.execute() == PriceVisualization.PUBLIC_PRICE) {
                discount = product.getConsumerPrice() * (1 - (product.getDtoXuds() / 100));
            } else if (getPriceVisualization.execute() == PriceVisualization.NET_PRICE) {
                discount = product.getDistributorPrice() * (1 - (product.getDtoXuds() / 100));
            }
            // A result of 0, for example with a 100% discount or a zero price, leaves only the
            // percentage without a price.
            if (discount != 0) {
                volDiscountValue.setText(volDiscountValue.getText() + " " + getString(R.string.product_volume_discount_price_format, discount));
            }
            dtoContainer.setVisibility(View.VISIBLE);

            // The second tier is shown only when the product has a double volume discount.
            if(product.hasDoubleVolumeDiscount()) {
                volDiscount2Text.setText(String.format(getString(R.string.product_volume_discount), product.getUdsDto2()));
                volDiscount2Value.setText(String.format(getString(R.string.product_volume_discount_percent_format), product.getDtoXuds2()));
                float discount2 = 0;
                if (getPriceVisualization.execute() == PriceVisualization.PUBLIC_PRICE) {
                    discount2 = product.getConsumerPrice() * (1 - (product.getDtoXuds2() / 100));
                } else if (getPriceVisualization.execute() == PriceVisualization.NET_PRICE) {
                    discount2 = product.getDistributorPrice() * (1 - (product.getDtoXuds2() / 100));
                }
                if (discount2 != 0) {
                    volDiscount2Value.setText(volDiscount2Value.getText() + " " + getString(R.string.product_volume_discount_price_format, discount2));
                }
                dto2Container.setVisibility(View.VISIBLE);
            } else {
                dto2Container.setVisibility(View.GONE);
            }
        } else {
            dtoContainer.setVisibility(View.GONE);
            dto2Container.setVisibility(View.GONE);
        }
    }

    /**
     * A previous price above zero means the price went down; it is shown struck through, and
     * renderPrice may hide it again in public or no-price mode.
     */
    protected void renderOffer(Product product) {

        // Display offer
        if (product.getPreviousPrice() > 0) { // Price decreased
            previousPriceText.setVisibility(View.VISIBLE);
            previousPriceText.setText(String.format("%.2f€", product.getPreviousPrice()));
            previousPriceText.setPaintFlags(previousPriceText.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            previousPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * Products with zero or negative stock cannot be added to the cart from this screen.
     */
    protected void renderAddToCartButton(Product product) {
        if (product.getStock() <= 0) {
            addToCartButton.setVisibility(View.GONE);
        } else {
            addToCartButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The catalog button is always hidden here, although onViewCatalog stays wired to it.
     */
    protected void renderCatalogButton(Product product) {
        viewCatalogButton.setVisibility(View.GONE);
    }

    /**
     * Always visible, since viewTechnicalSheet either opens an existing PDF or generates one.
     */
    protected void renderTechnicalSheetButton(Product product) {
        viewTechnicalSheetButton.setVisibility(View.VISIBLE);
    }

    /**
     * The declaration, security-file and manual buttons each appear only when the product reports
     * that document; their handlers build the PDF address from the catalogs base URL, a prefix and
     * the product code.
     */
    protected void renderDeclarationOfConformityButton(Product product) {
        viewDeclarationOfConformityButton.setVisibility(product.existDeclarationOfConformity() ? View.VISIBLE : View.GONE);
    }

    protected void renderSecurityFileButton(Product product) {
        viewSecurityFileButton.setVisibility(product.hasSecurityFile() ? View.VISIBLE : View.GONE);
    }

    protected void renderInstructionManualButton(Product product) {
        viewInstructionManualButton.setVisibility(product.hasInstructionManual() ? View.VISIBLE : View.GONE);
    }

    /**
     * Left empty: the add-to-wishlist button keeps whatever visibility the layout gives it.
     */
    protected void renderAddToWishlistButton(Product product) {

    }

    /**
     * Shown only for products flagged as being in a wishlist.
     */
    protected void renderRemoveFromWishlistButton(Product product) {
        if(product.isInWishList()) {
            removeFromWishlistButton.setVisibility(View.VISIBLE);
        } else {
            removeFromWishlistButton.setVisibility(View.GONE);
        }
    }

    /**
     * Resets to the first media item before drawing, so a variant with fewer images is never
     * indexed past its end.
     */
    protected void renderProductImage(Product product) {
        // Show first image
        selectedImage = 0;
        showImage(product);

        // Show controls if needed
        if (product.getAdditionalImages() == 0 && !product.hasVideos()) {
            nextImageButton.setVisibility(View.GONE);
            previousImageButton.setVisibility(View.GONE);
        } else {
            nextImageButton.setVisibility(View.VISIBLE);
            previousImageButton.setVisibility(View.VISIBLE);
        }

        // The video and 360 buttons depend on whether getResolvedVideos contains a Video or
        // YouTubeVideo, or an ExternalMedia entry.
        seeVideoButton.setVisibility(getFirstProductVideo(product) != null ? View.VISIBLE : View.GONE);
        see360Button.setVisibility(getFirstProduct360(product) != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: stock 0 with no clone code and no stock date gives a red strip with white text;
     * with a known stock date, yellow with gray text.
     */
    protected void renderNotifyMeButton(Product product) {
        if (product.getStock() <=0 && StringUtil.isNullOrEmpty(product.getCloneCode())){
            notify_me_layout.setVisibility(View.VISIBLE);
            if (product.getStockDate() == null) {
                notify_me_layout.setBackgroundColor(getResources().getColor(R.color.stock_red));
                notifyIcon.setImageResource(R.drawable.ic_notify);
                notifyButton.setTextColor(view.getResources().getColor(R.color.white));
            } else {
                notify_me_layout.setBackgroundColor(getResources().getColor(R.color.stock_yellow));
                notifyIcon.setImageResource(R.drawable.ic_notify_gray);
                notifyButton.setTextColor(view.getResources().getColor(R.color.mid_gray));
            }
        } else {
            notify_me_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shown for out-of-stock products that have a clone code; it opens the clone's detail screen.
     */
    protected void renderGoToNewVersioButton(Product product) {
        if (product.getStock() <= 0 && !(StringUtil.isNullOrEmpty(product.getCloneCode()))) {
            goToNewVersionButton.setVisibility(View.VISIBLE);
        } else {
            goToNewVersionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the media list on each call and shows the entry at selectedImage. A non-null
     * product always yields at least the main image, so index 0 is always valid.
     */
    private void showImage(Product product) {

        if (getActivity() == null)
            return;

        // Throws IndexOutOfBoundsException if selectedImage is beyond the rebuilt list; the
        // navigation handlers clamp the index to avoid that.
        Media image = getMedia(product, getImageForProductID, GetImageForProductID.ImageSize.LARGE).get(selectedImage);

        // Image
        Picasso.with(getActivity())
                .load(image.getPreviewImage())
                .placeholder(R.drawable.product_placeholder)
                .into(productImage);

        // Video and YouTube entries get the play icon, ExternalMedia gets the 360 icon, and plain
        // images get no overlay.
        if (image instanceof Video) {
            productImageOverlay.setVisibility(View.VISIBLE);
            productImageOverlay.setImageResource(R.drawable.ic_icono_play);
        }
        else if (image instanceof YouTubeVideo) {
            productImageOverlay.setVisibility(View.VISIBLE);
            productImageOverlay.setImageResource(R.drawable.ic_icono_play);
        }
        else if (image instanceof ExternalMedia) {
            productImageOverlay.setVisibility(View.VISIBLE);
            productImageOverlay.setImageResource(R.drawable.ic_icono_360);
        }
        else {
            productImageOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the gallery at the current index; when that entry is a video, YouTube link or external
     * resource, its player or browser screen is started as well, on top of the gallery.
     */
    protected void showProductMedia(Product product) {

        ArrayList<Media> images = getMedia(product, getImageForProductID, GetImageForProductID.ImageSize.LARGE);

        // Call image gallery activity
        Intent intent = MediaViewerActivity.getLaunchIntent(getActivity(), images, selectedImage);
        startActivity(intent);
        if (images.get(selectedImage) instanceof Video) {
            Intent videointent = new Intent(getContext(), VideoActivity.class);
            videointent.putExtra("EXTRA_URL", ((Video) images.get(selectedImage)).videoUrl);
            startActivity(videointent);
        } else if (images.get(selectedImage) instanceof YouTubeVideo) {
            Intent videointent = IntentUtil.getBrowseURLIntent(((YouTubeVideo) images.get(selectedImage)).url);
            startActivity(videointent);
        } else if (images.get(selectedImage) instanceof ExternalMedia) {
            Intent videointent = new Intent(getContext(), WebActivity.class);
            videointent.putExtra("EXTRA_URL", ((ExternalMedia) images.get(selectedImage)).url);
            startActivity(videointent);
        }
    }

    /**
     * Rack products show the section with a spinner and ask for their contents;
     * onDisplayRackCompositionLoaded hides the spinner or hides the section if the list is empty.
     */
    protected void renderDisplayRackComposition(Product product) {
        if (product.isDisplayRack()) {
            displayRackCompositionWrapper.setVisibility(View.VISIBLE);
            displayRackCompositionLoadingView.setVisibility(View.VISIBLE);
            getDisplayRackComposition.execute(product.getCode(), this);
        } else {
            displayRackCompositionWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * The checked toggle picks the cross-reference type; with none checked, the type is null and
     * the answer is handled by the default branch of onCrossReferencesLoaded, which shows the
     * combined list.
     */
    protected void renderRelatedProducts(Product product) {
        relatedProductsLoadingView.setVisibility(View.VISIBLE);
        GetCrossReferences.Type type = null;
        if (btnAccessories.isChecked()) {
            type = GetCrossReferences.Type.ACCESSORY;
        } else if (btnReplacements.isChecked()) {
            type = GetCrossReferences.Type.REPLACEMENT;
        } else if (btnSubstitutes.isChecked()) {
            type = GetCrossReferences.Type.SUBSTITUTE;
        } else if (btnImprovedVersions.isChecked()) {
            type = GetCrossReferences.Type.IMPROVED_VERSION;
        }
        getCrossReferences.execute(product.getCode(), this, type);
    }

    //region === LISTENERS ===

    @OnClick(R.id.product_image)
    protected void onProductImageClicked() {
        // Uses selectedVariant so the gallery matches the images currently on screen.
        showProductMedia(selectedVariant);
    }

    @OnClick(R.id.previous_image_button)
    protected void onPreviousImageClicked() {
        // Clamped at 0; reaching the first item hides the previous arrow and brings back the next
        // arrow if it was hidden.
        selectedImage = Math.max(0, selectedImage - 1);
        showImage(selectedVariant);

        if (selectedImage == 0) {
            previousImageButton.setVisibility(View.INVISIBLE);
        } else if (nextImageButton.getVisibility() == View.INVISIBLE) {
            nextImageButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.next_image_button)
    protected void onNextImageClicked() {
        ArrayList<Media> images = getMedia(selectedVariant, getImageForProductID, GetImageForProductID.ImageSize.LARGE);
        // Example: with 3 media items and index 2, the index stays at 2 and the next arrow becomes
        // invisible.
        selectedImage = Math.min(selectedImage + 1, images.size() - 1);
        showImage(selectedVariant);

        if (selectedImage == images.size() - 1) {
            nextImageButton.setVisibility(View.INVISIBLE);
        } else if (previousImageButton.getVisibility() == View.INVISIBLE) {
            previousImageButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.button_360)
    void onSee360Click(View view) {
        // launchMedia ignores null, so a variant without a 360 resource does nothing; the video
        // button works the same way.
        launchMedia(getFirstProduct360(selectedVariant));
    }

    @OnClick(R.id.button_video)
    void onSeeVideoClick(View view) {
        launchMedia(getFirstProductVideo(selectedVariant));
    }

    @OnClick({R.id.product_ean_button, R.id.product_ean_text})
    void onSeeBarcodeClick(View view) {
        // Uses the loaded product, not the selected variant, and returns without action when there
        // is no EAN.
        if(StringUtil.isNullOrEmpty(this.product.getEAN())) { return; }
        Intent intent = IntentUtil.getBrowseURLIntent(String.format("%s/catalog/codigo-barras/%s", "https://crm.vendor.example/ws/v4", this.product.getEAN()));
        startActivity(intent);
    }

    @OnClick(R.id.view_catalog_button)
    protected void onViewCatalog() {
        // Catalog address is the settings' catalogs base URL followed by the root category and
        // ".pdf".
        Intent intent = IntentUtil.getBrowseURLIntent(settingsRepository.getSettings().getCatalogsURL() + product.getRootCategory() + ".pdf");
        startActivity(intent);
    }

    @OnClick(R.id.view_technical_sheet_button)
    protected void viewTechnicalSheet() {
            // Products with a technical-data PDF open it from the catalogs URL by code; others
            // have a sheet generated from their ID, with the spinner shown until the callback
            // answers.
            if(selectedVariant.existPDFwithTechData()) {
            Intent intent = IntentUtil.getBrowseURLIntent(settingsRepository.getSettings().getCatalogsURL() + selectedVariant.getCode() + ".pdf");
            startActivity(intent);
        } else {
                loadingView.setVisibility(View.VISIBLE);
                generateTechnicalSheet.execute(selectedVariant.getID(), new GenerateTechnicalSheet.Callback() {
                    @Override
                    public void onGenerateTechnicalSheetSuccess(String url) {
                        // Both generation outcomes hide the spinner: success opens the returned
                        // address, failure shows a snackbar.
                        loadingView.setVisibility(View.GONE);
                        Intent intent = IntentUtil.getBrowseURLIntent(url);
                        startActivity(intent);
                    }

                    @Override
                    public void onGenerateTechnicalSheetError() {
                        loadingView.setVisibility(View.GONE);
                        showSnackbar(R.string.generate_technical_sheet_error);
                    }
                });
            }
        }

    @OnClick(R.id.view_declaration_of_conformity_button)
    protected void viewDeclarationOfConformity() {
        // Example: product code 12345 gives the catalogs base URL followed by "DC12345.pdf"; the
        // security file and manual use the prefixes "SDS" and "MAN".
        Intent intent = IntentUtil.getBrowseURLIntent(String.format("%sDC%s.pdf", settingsRepository.getSettings().getCatalogsURL(), product.getCode()));
        startActivity(intent);
    }

    @OnClick(R.id.view_security_file_button)
    protected void viewSecurityFile() {
        Intent intent = IntentUtil.getBrowseURLIntent(String.format("%sSDS%s.pdf", settingsRepository.getSettings().getCatalogsURL(), product.getCode()));
        startActivity(intent);
    }

    @OnClick(R.id.view_instruction_manual_button)
    protected void viewInstructionManual() {
        Intent intent = IntentUtil.getBrowseURLIntent(String.format("%sMAN%s.pdf", settingsRepository.getSettings().getCatalogsURL(), product.getCode()));
        startActivity(intent);
    }

    @OnClick(R.id.share_product)
    protected void shareProduct() {
        // The shared address is the settings' sharing base URL plus the selected variant's code.
        Intent intent = IntentUtil.getShareURLIntent(settingsRepository.getSettings().getUrlSharing() + selectedVariant.getCode(), getString(R.string.share));
        startActivity(intent);
    }

    @OnClick(R.id.add_to_wishlist_button)
    protected void addToWishList() {
        // A null selection means the dialog was cancelled. Otherwise one unit of the loaded
        // product is added to the chosen list, and on success the product is fetched again,
        // without a validity check, so the wishlist flag and the remove button are refreshed.
        showWishListSelectorDialog(getListasDeseos, addListaDeseos, null, (ListaDeseos selectedWishList) -> {
            if (selectedWishList == null) return;
            addProductoListaDeseos.execute(selectedWishList.id, product.getCode(), 1, (message, idlist, result) -> {
                if (result) {
                    findProductByCode(product.getCode(), false);
                    showSuccessAddingProductToWishList();
                } else {
                    showErrorAddingProductToWishList();
                }
            });
        });
    }

    @OnClick(R.id.remove_from_wishlist_button)
    protected void removeFromWishList() {
        // Passes the product code and no list creator, then removes the product from the chosen
        // list and refreshes it the same way as addToWishList.
        this.showWishListSelectorDialog(getListasDeseos, null, product.getCode(), (ListaDeseos listaDeseos) -> {
            if (listaDeseos == null) return;
            delProductoListaDeseos.execute(listaDeseos.id, product.getCode(), (m, i, r) -> {
                if (r) {
                    findProductByCode(product.getCode(), false);
                    showSuccessRemovingProductFromWishList();
                } else {
                    showErrorRemovingProductFromWishList();
                }
            });
        });
    }

    @OnClick(R.id.notify_me_layout_text_button)
    protected void onNotifyMe() {
        // Uses the loaded product; the related-product lists reach the same dialog through
        // onNotifyMeForProductListener.
        openNotifyMeDialog(product);
    }

    /**
     * Builds a dialog with one email field. Yes sends the field's text, the product code and this
     * fragment as the callback to notifyUserForProduct.
     */
    protected void openNotifyMeDialog(Product product){
        UserInfo userInfo = getSession.getUserInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.notify_me);
        builder.setMessage(R.string.notify_me_alert);
        EditText et_email = new EditText(getActivity());
        // The user's email is only a hint, and getText() does not return a hint, so an untouched
        // editable field sends an empty string.
        et_email.setHint(getString(R.string.you_will_receive_an_email_at, userInfo.getEmail()));
        et_email.setSingleLine();
        et_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        et_email.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(et_email);
        // Anything other than "S" locks the field and fills it with the agent's email instead;
        // execute() must not return null or equals() throws.
        boolean allowNotify = getAllowNotifyForProduct.execute().equals("S");
        if (!allowNotify){
            et_email.setEnabled(false);
            et_email.setText(getSession.getAgentInfo().getEmail());
        }
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String email = et_email.getText().toString();
                notifyUserForProduct.execute(product.getCode(), email, 0, ProductDetailFragment.this);
            }
        });
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    @OnClick(R.id.go_to_new_version_button)
    protected void goToNewVersionButton() {
        // Opens the clone product of the loaded product.
        goToNewVersionOf(product);
    }

    //endregion


    //region === HELPERS ===

    protected ArrayList<String> getImageURLs(Product product, GetImageForProductID getImageForProductID, GetImageForProductID.ImageSize size) {

        // Returns the main image URL followed by one URL per additional image, or an empty list
        // for a null product; two additional images give three URLs, indexes 1 and 2 being the
        // extra ones.
        ArrayList<String> images = new ArrayList<>();

        if (product != null) {
            // Add main product image
            images.add(getImageForProductID.execute(product.getCode(), size));

            // Add additional product images
            for (int i = 0; i < product.getAdditionalImages(); i++) {
                images.add(getImageForProductID.execute(product.getCode(), i + 1, size));
            }
        }
        return images;
    }

    protected ArrayList<Media> getResolvedVideos(Product product) {

        ArrayList<Media> videos = new ArrayList<>();

        if (product != null && product.hasVideos()) {
            // Each video entry is turned into a Media item, with a preview image address built
            // from the product code and the entry's index.
            for (int i = 0; i < product.getVideos().size(); i++) {
                String url = product.getVideos().get(i);
                // Checks run in order. First, a full http(s) address that ends in a dot extension
                // and not in .html is a Video. Next, anything containing "youtu" is a
                // YouTubeVideo. Then any remaining http address is ExternalMedia, treated as a 360
                // resource. Anything else is a suffix appended to the product code and index to
                // form a video address.
                String previewUrl = String.format("https://vendor.example/vid_artics/%s_%d.jpg", product.getCode(), i);
                // Infer URL - Also check if href ends with .html and ignore those (HACK)
                if (url.matches("http[s]?:\\/\\/.+?(\\.[A-Za-z0-9]+)$") && !url.endsWith(".html")) {
                    // Is Video url with known extension (we assume it's a video)
                    videos.add(Video.with(url, previewUrl));
                } else if (url.contains("youtu")) {
                    // Is youtube url, so it's referencing a youtube video
                    videos.add(YouTubeVideo.with(url, previewUrl));
                } else if (url.startsWith("http")) {
                    // Is http url with unknown extension (could be a 360 resource)
                    videos.add(ExternalMedia.with(url, previewUrl));
                } else {
                    // Not a full url: treat it as a file suffix for the product's video
                    videos.add(Video.with(String.format("https://vendor.example/vid_artics/%s_%d%s", product.getCode(), i, url), previewUrl));
                }
            }
        }
        // Empty when the product is null or has no videos.
        return videos;
    }

    protected ArrayList<Media> getMedia(Product product, GetImageForProductID getImageForProductID, GetImageForProductID.ImageSize size) {
        // Images come first and videos after, so with two additional images and one video, indexes
        // 0 to 2 are images and index 3 is the video.
        ArrayList<Media> images = new ArrayList<>();
        for (String image : getImageURLs(product, getImageForProductID, size)) {
            images.add(Image.with(image));
        }
        images.addAll(getResolvedVideos(product));
        return images;
    }

    /**
     * Returns the first Video or YouTubeVideo entry, or null; ExternalMedia entries are skipped
     * because they belong to the 360 button.
     */
    protected Media getFirstProductVideo(Product product) {
        for (Media media : getResolvedVideos(product)) {
            if ((media instanceof Video) || (media instanceof YouTubeVideo)) {
                return media;
            }
        }
        return null;
    }

    /**
     * Returns the first ExternalMedia entry, or null when the product has none.
     */
    protected ExternalMedia getFirstProduct360(Product product) {
        for (Media media : getResolvedVideos(product)) {
            if (media instanceof ExternalMedia) {
                return (ExternalMedia) media;
            }
        }
        return null;
    }

    /**
     * Opens a Video in the in-app player, a YouTube link in the browser and ExternalMedia in the
     * web screen; null or a plain image does nothing.
     */
    protected void launchMedia(Media media) {

        if (media instanceof Video) {
            Intent videointent = new Intent(getContext(), VideoActivity.class);
            videointent.putExtra("EXTRA_URL", ((Video) media).videoUrl);
            startActivity(videointent);
        } else if (media instanceof YouTubeVideo) {
            Intent videointent = IntentUtil.getBrowseURLIntent(((YouTubeVideo) media).url);
            startActivity(videointent);
        } else if (media instanceof ExternalMedia) {
            Intent videointent = new Intent(getContext(), WebActivity.class);
            videointent.putExtra("EXTRA_URL", ((ExternalMedia) media).url);
            startActivity(videointent);
        }

    }

    //endregion


    //region === CART ===

    private AddToShoppingCart.Callback addToShoppingCartCallback;

    @OnClick(R.id.add_to_cart_button)
    protected void onAddToCartClicked() {
        // Uses selectedVariant so the units added match the variant on screen.
        showAddToCartDialog(selectedVariant);
    }

    protected void showAddToCartDialog(Product product) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        QuantityPickerDialogFragment dialog = QuantityPickerDialogFragment.newInstance();
        // The picker starts at 0 with the product's minimum and multiple units; the subtitle shows
        // the packaging quantity cast to int, so 12.5 shows as 12.
        dialog.set(0.0F, product.getMinUnits(), product.getMultipleUnits());
        dialog.setSubtitle(getString(R.string.add_to_cart_units_per_packaging, (int) product.getQuantity(), product.getUnit()));
        dialog.setOnQuantitySelectionListener(new QuantityPickerDialogFragment.OnQuantitySelectionListener() {
            @Override
            public void onQuantitySelected(float quantity) {
                // The spinner shown here is hidden by the shared cart callback set in
                // onViewCreated.
                loadingView.setVisibility(View.VISIBLE);
                addToShoppingCart.execute(product, quantity, addToShoppingCartCallback);
            }
        });
        dialog.show(ft, "quantity_picker");
    }

    //endregion


    //region === PRODUCTS ===

    protected void findProductByCode(String code, boolean checkValidity) {

        // Loads a product by code. A null result or an error shows the not-found dialog.
        getProductByCode.execute(code, new GetProductByCode.Callback() {

            @Override
            public void onProductLoaded(Product product) {

                if (product != null) {
                    // With validity checking, an invalid product with a clone is replaced by its
                    // clone, looked up without the check so at most one hop is made; without a
                    // clone, the alternatives screen for the original code opens and this activity
                    // finishes.
                    if(checkValidity && !product.isValid()) {
                        if(product.hasClone()) {
                            findProductByCode(product.getCloneCode(), false);
                        } else {
                            Intent intent = AlternativeProductsActivity.getLaunchIntent(getActivity(), code);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } else {
                        // A valid product replaces the loaded product and goes through the same
                        // render, variant and breadcrumb steps as the JSON path.
                        ProductDetailFragment.this.product = product;
                        renderProduct(product);
                        loadVariants(product);
                        getBreadcrumbs(product);
                    }
                } else {
                    showErrorLoadingProduct();
                }
            }

            @Override
            public void onErrorLoadingProduct() {
                showErrorLoadingProduct();
            }
        });

    }

    protected void showErrorLoadingProduct() {
        // The dialog needs an activity. Dismissing it returns to the home screen with CLEAR_TOP,
        // so screens above home are dropped, and this activity is finished.
        if (getActivity() != null) {
            UIUtil.alertDialog(
                    getActivity(),
                    getString(R.string.error),
                    getString(R.string.error_product_not_found),
                    dialog -> {
                        Intent intent = new Intent(getActivity(), AFTHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
            );
        }
    }

    protected void showSuccessAddingProductToWishList() {
        // These four helpers only differ in the snackbar text for wishlist add and remove
        // outcomes.
        showSnackbar(R.string.wishlist_success_add_product);
    }

    protected void showErrorAddingProductToWishList() {
        showSnackbar(R.string.wishlist_error_add_product);
    }

    protected void showSuccessRemovingProductFromWishList() {
        showSnackbar(R.string.wishlist_success_delete_product);
    }

    protected void showErrorRemovingProductFromWishList() {
        showSnackbar(R.string.wishlist_error_delete_product);
    }

    protected void getBreadcrumbs(Product product) {
        // The listener is attached before the request so that breadcrumbs rendered by the callback
        // are clickable; a failed request hides the whole breadcrumbs view.
        breadcrumbsView.setListener(onBreadcrumbSelectionListener);
        getBreadcrumbs.execute(product.getMainCategory(), new GetBreadcrumbs.Callback() {
            @Override
            public void onBreadcrumbsLoaded(List<Breadcrumb> breadcrumbs) {
                breadcrumbsView.render(breadcrumbs);
            }

            @Override
            public void onErrorLoadingBreadcrumbs() {
                breadcrumbsView.setVisibility(View.GONE);
            }
        });
    }

    //endregion


    //region === VARIANTS ===

    @Override
    public void onErrorLoadingProductVariants() {
        // On failure the variant button is hidden and the product stays rendered as loaded.
        hideVariants();
    }

    @Override
    public void onProductVariantsLoaded(List<Product> variants) {
        // Storing the list first is required because renderVariants and the selector dialog read
        // productVariants.
        productVariants = variants;
        renderVariants();
    }

    protected void hideVariants() {
        variantButton.setVisibility(View.GONE);
    }

    protected void renderVariants() {
        variantButton.setVisibility(View.VISIBLE);
        // Renders the variant whose code matches the loaded product, or the first variant if none
        // matches; this draws the whole product a second time through renderProduct.
        renderVariant(findVariantForProduct(product));
    }

    /**
     * Returns the variant flagged as main, or the first one; an empty list makes get(0) throw.
     */
    private Product findMainVariant() {
        for (Product variant : productVariants) {
            if (variant.isVariantMain()) {
                return variant;
            }
        }
        return productVariants.get(0);
    }

    /**
     * Matches variants by code with equals, so the loaded product's code must not be null.
     */
    private Product findVariantForProduct(Product product) {
        for (Product variant : productVariants) {
            if (variant.getCode().equals(product.getCode())) {
                return variant;
            }
        }
        return productVariants.get(0);
    }

    /**
     * Shows the variant's title, name and a price matching the price mode, hidden in no-price
     * mode, then renders the full screen for the variant, making it selectedVariant while the
     * loaded product stays unchanged.
     */
    protected void renderVariant(Product variant) {
        variantTitleText.setText(variant.getVariantTitle());
        variantNameText.setText(variant.getVariantName());

        PriceVisualization priceVisualization = getPriceVisualization.execute();
        if (priceVisualization == PriceVisualization.NONE) {
            variantPriceText.setVisibility(View.GONE);
        } else{
            variantPriceText.setVisibility(View.VISIBLE);
            if (priceVisualization == PriceVisualization.NET_PRICE) {
                variantPriceText.setText(String.format("%.2f€", variant.getDistributorPrice()));
            } else {
                variantPriceText.setText(String.format("%.2f€", variant.getConsumerPrice()));
            }
        }

        renderProduct(variant);
    }

    protected ProductVariantSelectorDialogFragment.OnVariantSelectionListener onVariantSelectionListener = new ProductVariantSelectorDialogFragment.OnVariantSelectionListener() {
        @Override
        public void onVariantSelected(Product variant) {
            // A variant picked in the selector dialog goes through the same renderVariant path as
            // the initial variant.
            renderVariant(variant);
        }
    };

    @OnClick(R.id.variant_button)
    protected void onSelectVariantClicked() {
        // The dialog gets the on-screen variant, the full variant list, and listeners for picking
        // a variant or going to a new version.
        ProductVariantSelectorDialogFragment dialog = ProductVariantSelectorDialogFragment.newInstance();
        dialog.setProduct(selectedVariant);
        dialog.setVariants(productVariants);
        dialog.setOnVariantSelectionListener(onVariantSelectionListener);
        dialog.setOnGoNewVersionListener(onGoToNewVersionListener);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "variant_selector");
    }

    //endregion

    @Override
    public void onNotifyUserForProductSuccess() {
        // Answers from notifyUserForProduct only show a snackbar; no screen state changes.
        showSnackbar(R.string.notify_user_for_product_success);
    }

    @Override
    public void onNotifyUserForProductError() {
        showSnackbar(R.string.notify_user_for_product_error);
    }

    //region === CROSS REFERENCES ===

    @Override
    public void onCrossReferencesLoaded(List<Product> accessories, List<Product> replacements, List<Product> substitutes, List<Product> improvedVersions, List<CrossReferenceProduct> crossReferenceProducts, int productsWithCrossReferences, GetCrossReferences.Type type) {
        // The answer can arrive after the fragment is detached, and getString needs a context, so
        // it is dropped then.
        if (getContext() == null)
            return;
        // Set buttons text size
        String textAccessories = String.format("%s (%d)", getString(R.string.accessories), accessories.size());
        // The same label is set for the on, off and current text so checking or unchecking a
        // toggle never changes it; for example "Accessories (3)".
        btnAccessories.setText(textAccessories);
        btnAccessories.setTextOff(textAccessories);
        btnAccessories.setTextOn(textAccessories);

        String textReplacements = String.format("%s (%d)", getString(R.string.replacements), replacements.size());
        btnReplacements.setText(textReplacements);
        btnReplacements.setTextOff(textReplacements);
        btnReplacements.setTextOn(textReplacements);

        String textSubstitutes = String.format("%s (%d)", getString(R.string.substitutes), substitutes.size());
        btnSubstitutes.setText(textSubstitutes);
        btnSubstitutes.setTextOff(textSubstitutes);
        btnSubstitutes.setTextOn(textSubstitutes);

        String textImprovedVersions = String.format("%s (%d)", getString(R.string.improved_versions), improvedVersions.size());
        btnImprovedVersions.setText(textImprovedVersions);
        btnImprovedVersions.setTextOff(textImprovedVersions);
        btnImprovedVersions.setTextOn(textImprovedVersions);

        // Hide container
        if (productsWithCrossReferences == 0) {
            // Zero products with cross references hides the whole section before any list is
            // chosen.
            relatedProductsWrapperContainer.setVisibility(View.GONE);
            return;
        }

        // Get specific cross reference list for this type
        List<Product> typedProducts;
        // The answer's type picks the list; any other value, such as no type, copies the combined
        // cross-reference list.
        switch (type) {
            case ACCESSORY:
                typedProducts = accessories;
                break;
            case REPLACEMENT:
                typedProducts = replacements;
                break;
            case SUBSTITUTE:
                typedProducts = substitutes;
                break;
            case IMPROVED_VERSION:
                typedProducts = improvedVersions;
                break;
            default:
                typedProducts = new ArrayList<>(crossReferenceProducts);
                break;
        }

        // Set content
        if (typedProducts.size() == 0) {
            // There are no related products for this type

            // Show container
            relatedProductsWrapperContainer.setVisibility(View.VISIBLE);
            // An empty list for the chosen type shows the "no products" view in place of the list.
            relatedProductsNoProducts.setVisibility(View.VISIBLE);
            relatedProductsRecycler.setVisibility(View.GONE);
            relatedProductsLoadingView.setVisibility(View.GONE);

            // Set first non empty list as initial (only the first time, then it's user selection)
            if (!crossReferencesInitialized) {
                // The first time only, the first tab with items is clicked in the order
                // accessories, replacements, substitutes, improved versions; sizes [0, 2, 0, 1]
                // click replacements, which starts a new request for that type.
                int[] crossReferenceSizes = new int[]{accessories.size(), replacements.size(), substitutes.size(), improvedVersions.size()};
                Button[] crossReferenceButtons = new Button[]{btnAccessories, btnReplacements, btnSubstitutes, btnImprovedVersions};
                for (int i = 0; i < 4; i++) {
                    if (crossReferenceSizes[i] > 0) {
                        crossReferenceButtons[i].callOnClick();
                        break;
                    }
                }
                crossReferencesInitialized = true;
            }
        } else {
            // There are related products

            if (relatedProductsAdapter == null) {
                // Created on the first non-empty answer and reused after that, with a horizontal
                // layout and the home item row.
                relatedProductsAdapter = new ProductAdapter(
                        getImageForProductID,
                        getPriceVisualization,
                        onProductSelectionListener,
                        onAddProductToCartListener,
                        onNotifyMeForProductListener,
                        onGoToNewVersionListener,
                        getReleaseDateMaxRange,
                        null,
                        getAllowNotifyForProduct
                );
                relatedProductsAdapter.setItemLayout(R.layout.view_product_home_item);
                relatedProductsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                relatedProductsRecycler.setAdapter(relatedProductsAdapter);
            }
            // Each answer only swaps the adapter's list, so switching tabs keeps the same adapter
            // and layout manager.
            relatedProductsAdapter.setProducts(typedProducts);
            relatedProductsRecycler.invalidate();

            // Show container
            relatedProductsWrapperContainer.setVisibility(View.VISIBLE);
            relatedProductsRecycler.setVisibility(View.VISIBLE);
            relatedProductsNoProducts.setVisibility(View.GONE);
            relatedProductsLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorLoadingCrossReferences() {
        // A failed cross-reference request only shows a snackbar.
        showSnackbar(R.string.error_loading_related_products);
    }

    @OnClick({R.id.btn_accessories, R.id.btn_replacements, R.id.btn_substitutes, R.id.btn_improved_versions})
    void onReplacementTogglesClick(View view) {
        // ToggleButton flips itself on a normal click, and callOnClick skips that flip, so every
        // toggle is cleared and the clicked one is checked explicitly; clicking the already
        // checked tab keeps it checked and reloads that type for the loaded product.
        ToggleButton btn = (ToggleButton) view;
        btnAccessories.setChecked(false);
        btnReplacements.setChecked(false);
        btnSubstitutes.setChecked(false);
        btnImprovedVersions.setChecked(false);
        btn.setChecked(true);
        renderRelatedProducts(product);
    }

    //endregion


    //region === DISPLAY RACK ===

    @Override
    public void onDisplayRackCompositionLoaded(List<DisplayRackProduct> displayRackProductList) {
        // The adapter, its vertical layout and the divider are set up once, on the first answer.
        if (displayRackCompositionAdapter == null) {
            displayRackCompositionAdapter = new ProductAdapter(
                    getImageForProductID,
                    getPriceVisualization,
                    onProductSelectionListener,
                    onAddProductToCartListener,
                    onNotifyMeForProductListener,
                    onGoToNewVersionListener,
                    getReleaseDateMaxRange,
                    null,
                    getAllowNotifyForProduct);
            displayRackCompositionAdapter.setItemLayout(R.layout.view_display_rack_product_row_item);
            displayRackCompositionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            displayRackCompositionList.setAdapter(displayRackCompositionAdapter);

            // Set divider between items in list
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
            displayRackCompositionList.addItemDecoration(dividerItemDecoration);
        }
        // An empty rack hides the section; in every case the rack spinner is hidden at the end.
        if (displayRackProductList.size() == 0) {
            // Hide rack
            displayRackCompositionWrapper.setVisibility(View.GONE);
        } else {
            // Set composition
            ArrayList<Product> products = new ArrayList<>();
            // addAll into a List<Product> compiles only because DisplayRackProduct is a subtype of
            // Product, so the rack rows use the same adapter as the other product lists.
            products.addAll(displayRackProductList);
            displayRackCompositionAdapter.setProducts(products);
            displayRackCompositionList.invalidate();
            // Let the enclosing scroll view do the scrolling
            displayRackCompositionList.setNestedScrollingEnabled(false);
        }
        displayRackCompositionLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onErrorLoadingDisplayRackComposition() {
        // A failed rack request only shows a snackbar, leaving the section and its spinner as they
        // were.
        showSnackbar(R.string.error_loading_display_rack_composition);
    }

    //endregion


    //region === GO TO NEW VERSION ===

    protected OnGoToNewVersionListener onGoToNewVersionListener = this::goToNewVersionOf;
    /**
     * Opens the detail screen for the product's clone code, with the boolean argument false.
     */
    protected void goToNewVersionOf(Product product) {
        Intent intent = AFTProductDetailActivity.getLaunchIntent(getActivity(), product.getCloneCode(), false);
        startActivity(intent);
    }
    //endregion


    //region === PRODUCT LIST HELPERS ===

    protected OnAddProductToCartListener onAddProductToCartListener =
            new OnAddProductToCartListener() {
                @Override
                public void onAddProductToCart(Product product) {
                    // Items in the related and rack lists open the same quantity dialog as the
                    // main add-to-cart button.
                    showAddToCartDialog(product);
                }
            };

    protected OnProductSelectionListener onProductSelectionListener =
            new OnProductSelectionListener() {
                @Override
                public void onProductSelected(Product product) {
                    // Opening a product from a list starts a new detail screen, either for one
                    // product or for a position within the full list.
                    Intent intent = AFTProductDetailActivity.getLaunchIntent(getActivity(), product);
                    startActivity(intent);
                }

                @Override
                public void onProductSelected(int position, List<Product> products) {
                    Intent intent = AFTProductDetailActivity.getLaunchIntent(getActivity(), position, products);
                    startActivity(intent);
                }
            };

    protected OnNotifyMeForProductListener onNotifyMeForProductListener = new OnNotifyMeForProductListener() {
        @Override
        public void onNotifyMeForProduct(Product product) {
            // Items in the related and rack lists use the same notify-me dialog as the main
            // screen, but for the tapped product.
            openNotifyMeDialog(product);
        }
    };

    //endregion

}

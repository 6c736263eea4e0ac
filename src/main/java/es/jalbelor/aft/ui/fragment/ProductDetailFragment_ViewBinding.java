/*
 * Wires a product detail screen's layout to its fragment by looking up each view by resource id,
 * storing it in a field of the fragment and attaching click handlers that call the fragment's
 * methods. The constructor does all of the lookups and listener setup in one pass over the root
 * view `source`. For every clickable view it keeps its own reference, so that `unbind` can later
 * remove the listener. `unbind` reverses the constructor: it nulls each fragment field, detaches
 * every listener and then refuses to run a second time.
 */
package es.jalbelor.aft.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.viewpagerindicator.LinePageIndicator;

import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.view.AFTButton;
import es.jalbelor.aft.ui.view.BreadcrumbsView;
import es.jalbelor.aft.ui.view.NotifyingScrollView;

/**
 * Implements ButterKnife's `Unbinder`, so whoever creates the binding can call `unbind` once when
 * the fragment's view is torn down. The binding is good for one inflated view hierarchy only; a
 * new `source` needs a new instance.
 */
public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields get filled. It stays non-null from construction until
   * `unbind`, and `unbind` uses a null value to detect a second call.
   */
  private ProductDetailFragment target;

  /**
   * Each `...View` field below keeps a clickable view so its listener can be removed in `unbind`.
   * Views that are only displayed get no such field, because the fragment field alone is enough to
   * clear them.
   */
  private View addToCartButtonView;

  private View eanTextView;

  private View eanButtonView;

  private View productImageView;

  private View previousImageButtonView;

  private View nextImageButtonView;

  private View see360ButtonView;

  private View seeVideoButtonView;

  private View variantButtonView;

  private View viewCatalogButtonView;

  private View viewTechnicalSheetButtonView;

  private View viewDeclarationOfConformityButtonView;

  private View viewSecurityFileButtonView;

  private View viewInstructionManualButtonView;

  private View addToWishlistButtonView;

  private View removeFromWishlistButtonView;

  private View btnAccessoriesView;

  private View btnReplacementsView;

  private View btnSubstitutesView;

  private View btnImprovedVersionsView;

  private View notifyMeLayoutView;

  private View goToNewVersionButtonView;

  /**
   * The share view is stored here only so its listener can be cleared. The fragment gets no field
   * for it, because only the method `shareProduct` is bound.
   */
  private View shareProductView;

  /**
   * `source` must be the root of the inflated layout and must contain every id used below. If any
   * id is missing, or a view has an unexpected class, a `Utils` lookup throws
   * `IllegalStateException` partway through. In that case the fields and listeners set before the
   * failing line stay in place.
   */
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view. The same view is cast into the fragment's typed
    // field and also stored untyped here for listener cleanup.
    View view;
    // `findRequiredViewAsType` combines the lookup and the cast. The quoted description only feeds
    // the exception message, so a failure names the fragment field that could not be bound.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'indicator'", LinePageIndicator.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.product_name_text, "field 'nameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.product_price_text, "field 'priceText'", TextView.class);
    target.previousPriceText = Utils.findRequiredViewAsType(source, R.id.product_previous_price_text, "field 'previousPriceText'", TextView.class);
    target.priceTypeText = Utils.findRequiredViewAsType(source, R.id.product_price_type_text, "field 'priceTypeText'", TextView.class);
    target.stockDate = Utils.findRequiredViewAsType(source, R.id.product_stock_date, "field 'stockDate'", TextView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.product_code_text, "field 'codeText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.product_description_text, "field 'descriptionText'", TextView.class);
    target.measurementUnitText = Utils.findRequiredViewAsType(source, R.id.product_measurement_unit_text, "field 'measurementUnitText'", TextView.class);
    // The container fields are looked up without a cast. They are stored as plain `View`s, which
    // is enough for toggling visibility, so no type check happens here.
    target.smallPackageContainer = Utils.findRequiredView(source, R.id.product_small_package_container, "field 'smallPackageContainer'");
    target.smallPackageText = Utils.findRequiredViewAsType(source, R.id.product_small_package_text, "field 'smallPackageText'", TextView.class);
    target.bigPackageContainer = Utils.findRequiredView(source, R.id.product_big_package_container, "field 'bigPackageContainer'");
    target.bigPackageText = Utils.findRequiredViewAsType(source, R.id.product_big_package_text, "field 'bigPackageText'", TextView.class);
    target.palletContainer = Utils.findRequiredView(source, R.id.product_pallet_container, "field 'palletContainer'");
    target.palletText = Utils.findRequiredViewAsType(source, R.id.product_pallet_text, "field 'palletText'", TextView.class);
    target.netPriceText = Utils.findRequiredViewAsType(source, R.id.product_net_price_text, "field 'netPriceText'", TextView.class);
    target.recommendedPriceText = Utils.findRequiredViewAsType(source, R.id.product_recommended_price_text, "field 'recommendedPriceText'", TextView.class);
    target.supplierReference1Text = Utils.findRequiredViewAsType(source, R.id.product_supplier_reference_01_text, "field 'supplierReference1Text'", TextView.class);
    target.supplierReference2Text = Utils.findRequiredViewAsType(source, R.id.product_supplier_reference_02_text, "field 'supplierReference2Text'", TextView.class);
    target.technicalDataText = Utils.findRequiredViewAsType(source, R.id.product_technical_data_text, "field 'technicalDataText'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.dtoContainer = Utils.findRequiredViewAsType(source, R.id.vol_discount_container, "field 'dtoContainer'", LinearLayout.class);
    target.volDiscountText = Utils.findRequiredViewAsType(source, R.id.vol_discount_text, "field 'volDiscountText'", TextView.class);
    target.volDiscountValue = Utils.findRequiredViewAsType(source, R.id.vol_discount_value, "field 'volDiscountValue'", TextView.class);
    target.dto2Container = Utils.findRequiredViewAsType(source, R.id.vol_discount2_container, "field 'dto2Container'", LinearLayout.class);
    target.volDiscount2Text = Utils.findRequiredViewAsType(source, R.id.vol_discount2_text, "field 'volDiscount2Text'", TextView.class);
    target.volDiscount2Value = Utils.findRequiredViewAsType(source, R.id.vol_discount2_value, "field 'volDiscount2Value'", TextView.class);
    target.giftText = Utils.findRequiredViewAsType(source, R.id.product_gift_text, "field 'giftText'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NotifyingScrollView.class);
    // The description names both the field and the handler method, so a missing
    // `add_to_cart_button` is reported against both bindings.
    view = Utils.findRequiredView(source, R.id.add_to_cart_button, "field 'addToCartButton' and method 'onAddToCartClicked'");
    // `castView` checks that the view found above is a `FloatingActionButton`; otherwise it throws
    // with the field description. The same `View` object is then kept untyped in
    // `addToCartButtonView`.
    target.addToCartButton = Utils.castView(view, R.id.add_to_cart_button, "field 'addToCartButton'", FloatingActionButton.class);
    addToCartButtonView = view;
    // `DebouncingOnClickListener` forwards to `doClick` only when clicks are currently enabled,
    // and it disables them until a reset posted to the main thread runs. Two quick taps therefore
    // call `onAddToCartClicked` only once. The flag is shared by every debounced listener, so a
    // tap on one view also blocks a tap on another within that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous class captures `target`, which keeps the fragment reachable from this view
        // until `unbind` replaces the listener with null.
        target.onAddToCartClicked();
      }
    });
    target.breadcrumbsView = Utils.findRequiredViewAsType(source, R.id.breadcrumbs_view, "field 'breadcrumbsView'", BreadcrumbsView.class);
    target.netPriceContainer = Utils.findRequiredView(source, R.id.product_net_price_container, "field 'netPriceContainer'");
    target.recommendedPriceContainer = Utils.findRequiredView(source, R.id.product_recommended_price_container, "field 'recommendedPriceContainer'");
    target.netPriceSeparator = Utils.findRequiredView(source, R.id.product_net_price_separator, "field 'netPriceSeparator'");
    target.supplierReference1Container = Utils.findRequiredView(source, R.id.product_supplier_reference_01_container, "field 'supplierReference1Container'");
    target.supplierReference2Container = Utils.findRequiredView(source, R.id.product_supplier_reference_02_container, "field 'supplierReference2Container'");
    target.supplierReference1Separator = Utils.findRequiredView(source, R.id.product_supplier_reference_01_separator, "field 'supplierReference1Separator'");
    target.supplierReference2Separator = Utils.findRequiredView(source, R.id.product_supplier_reference_02_separator, "field 'supplierReference2Separator'");
    // The EAN text and the EAN button share the handler `onSeeBarcodeClick`. Each one gets its own
    // listener instance and its own stored view, so both can be detached separately.
    view = Utils.findRequiredView(source, R.id.product_ean_text, "field 'EANText' and method 'onSeeBarcodeClick'");
    target.EANText = Utils.castView(view, R.id.product_ean_text, "field 'EANText'", TextView.class);
    eanTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view `p0` is passed through, so `onSeeBarcodeClick` can tell whether the
        // text or the button was tapped.
        target.onSeeBarcodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_ean_button, "field 'EANButton' and method 'onSeeBarcodeClick'");
    target.EANButton = Utils.castView(view, R.id.product_ean_button, "field 'EANButton'", ImageButton.class);
    eanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeBarcodeClick(p0);
      }
    });
    // The product image is clickable itself, and `onProductImageClicked` receives no view
    // argument. The overlay looked up next is bound only as a field and gets no listener.
    view = Utils.findRequiredView(source, R.id.product_image, "field 'productImage' and method 'onProductImageClicked'");
    target.productImage = Utils.castView(view, R.id.product_image, "field 'productImage'", ImageView.class);
    productImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductImageClicked();
      }
    });
    target.productImageOverlay = Utils.findRequiredViewAsType(source, R.id.product_image_overlay, "field 'productImageOverlay'", ImageView.class);
    // The previous and next buttons call two separate no-argument handlers, so the fragment keeps
    // track of which image is showing. This binding holds no index of its own.
    view = Utils.findRequiredView(source, R.id.previous_image_button, "field 'previousImageButton' and method 'onPreviousImageClicked'");
    target.previousImageButton = Utils.castView(view, R.id.previous_image_button, "field 'previousImageButton'", ImageButton.class);
    previousImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_image_button, "field 'nextImageButton' and method 'onNextImageClicked'");
    target.nextImageButton = Utils.castView(view, R.id.next_image_button, "field 'nextImageButton'", ImageButton.class);
    nextImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextImageClicked();
      }
    });
    // Like the barcode handler, `onSee360Click` and `onSeeVideoClick` take the clicked view, so
    // `p0` is forwarded unchanged.
    view = Utils.findRequiredView(source, R.id.button_360, "field 'see360Button' and method 'onSee360Click'");
    target.see360Button = Utils.castView(view, R.id.button_360, "field 'see360Button'", Button.class);
    see360ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSee360Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_video, "field 'seeVideoButton' and method 'onSeeVideoClick'");
    target.seeVideoButton = Utils.castView(view, R.id.button_video, "field 'seeVideoButton'", Button.class);
    seeVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeVideoClick(p0);
      }
    });
    target.separatorStockDate = Utils.findRequiredView(source, R.id.separator_stock_date, "field 'separatorStockDate'");
    target.productStock = Utils.findRequiredViewAsType(source, R.id.product_stock, "field 'productStock'", ImageView.class);
    target.subscriptionIndicator = Utils.findRequiredViewAsType(source, R.id.subscription_indicator, "field 'subscriptionIndicator'", ImageView.class);
    target.giftIndicator = Utils.findRequiredViewAsType(source, R.id.gift_indicator, "field 'giftIndicator'", ImageView.class);
    target.productWeigh = Utils.findRequiredViewAsType(source, R.id.product_weight_text, "field 'productWeigh'", TextView.class);
    target.productHeight = Utils.findRequiredViewAsType(source, R.id.product_height_text, "field 'productHeight'", TextView.class);
    target.productWidth = Utils.findRequiredViewAsType(source, R.id.product_width_text, "field 'productWidth'", TextView.class);
    target.productLength = Utils.findRequiredViewAsType(source, R.id.product_length_text, "field 'productLength'", TextView.class);
    target.productVolume = Utils.findRequiredViewAsType(source, R.id.product_volume_text, "field 'productVolume'", TextView.class);
    target.validityDate = Utils.findRequiredViewAsType(source, R.id.product_validity_date_text, "field 'validityDate'", TextView.class);
    // Unlike the other clickable views, `variant_button` is assigned to `target.variantButton`
    // without `castView`. The field therefore accepts any `View`, and no type check is made
    // against the layout.
    view = Utils.findRequiredView(source, R.id.variant_button, "field 'variantButton' and method 'onSelectVariantClicked'");
    target.variantButton = view;
    variantButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectVariantClicked();
      }
    });
    target.variantTitleText = Utils.findRequiredViewAsType(source, R.id.variant_title_text, "field 'variantTitleText'", TextView.class);
    target.variantNameText = Utils.findRequiredViewAsType(source, R.id.variant_name_text, "field 'variantNameText'", TextView.class);
    target.variantPriceText = Utils.findRequiredViewAsType(source, R.id.variant_price_text, "field 'variantPriceText'", TextView.class);
    // The five document buttons each call a distinct fragment method with no argument. Each one
    // gets its own stored view so `unbind` can clear them one by one.
    view = Utils.findRequiredView(source, R.id.view_catalog_button, "field 'viewCatalogButton' and method 'onViewCatalog'");
    target.viewCatalogButton = Utils.castView(view, R.id.view_catalog_button, "field 'viewCatalogButton'", Button.class);
    viewCatalogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCatalog();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_technical_sheet_button, "field 'viewTechnicalSheetButton' and method 'viewTechnicalSheet'");
    target.viewTechnicalSheetButton = Utils.castView(view, R.id.view_technical_sheet_button, "field 'viewTechnicalSheetButton'", Button.class);
    viewTechnicalSheetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewTechnicalSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_declaration_of_conformity_button, "field 'viewDeclarationOfConformityButton' and method 'viewDeclarationOfConformity'");
    target.viewDeclarationOfConformityButton = Utils.castView(view, R.id.view_declaration_of_conformity_button, "field 'viewDeclarationOfConformityButton'", Button.class);
    viewDeclarationOfConformityButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewDeclarationOfConformity();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_security_file_button, "field 'viewSecurityFileButton' and method 'viewSecurityFile'");
    target.viewSecurityFileButton = Utils.castView(view, R.id.view_security_file_button, "field 'viewSecurityFileButton'", Button.class);
    viewSecurityFileButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSecurityFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_instruction_manual_button, "field 'viewInstructionManualButton' and method 'viewInstructionManual'");
    target.viewInstructionManualButton = Utils.castView(view, R.id.view_instruction_manual_button, "field 'viewInstructionManualButton'", Button.class);
    viewInstructionManualButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewInstructionManual();
      }
    });
    // The add and remove wishlist buttons are bound as two independent views with separate
    // handlers. Which one is visible is up to the fragment; this binding attaches listeners to
    // both regardless.
    view = Utils.findRequiredView(source, R.id.add_to_wishlist_button, "field 'addToWishlistButton' and method 'addToWishList'");
    target.addToWishlistButton = Utils.castView(view, R.id.add_to_wishlist_button, "field 'addToWishlistButton'", Button.class);
    addToWishlistButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToWishList();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_from_wishlist_button, "field 'removeFromWishlistButton' and method 'removeFromWishList'");
    target.removeFromWishlistButton = Utils.castView(view, R.id.remove_from_wishlist_button, "field 'removeFromWishlistButton'", Button.class);
    removeFromWishlistButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeFromWishList();
      }
    });
    // The display rack wrapper, list and loading view are bound only as fields. They are not
    // clickable here, so there is no listener to remove later.
    target.displayRackCompositionWrapper = Utils.findRequiredView(source, R.id.display_rack_composition_wrapper, "field 'displayRackCompositionWrapper'");
    target.displayRackCompositionList = Utils.findRequiredViewAsType(source, R.id.display_rack_composition_list, "field 'displayRackCompositionList'", RecyclerView.class);
    target.displayRackCompositionLoadingView = Utils.findRequiredView(source, R.id.display_rack_composition_loading_view, "field 'displayRackCompositionLoadingView'");
    target.relatedProductsWrapperContainer = Utils.findRequiredView(source, R.id.related_products_wrapper_container, "field 'relatedProductsWrapperContainer'");
    // All four related-product toggles send `p0` to the single handler
    // `onReplacementTogglesClick`. That handler has to use the view it receives to decide which
    // toggle fired. A fifth toggle would need its own block here, plus a stored view and cleanup
    // lines in `unbind`.
    view = Utils.findRequiredView(source, R.id.btn_accessories, "field 'btnAccessories' and method 'onReplacementTogglesClick'");
    target.btnAccessories = Utils.castView(view, R.id.btn_accessories, "field 'btnAccessories'", ToggleButton.class);
    btnAccessoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplacementTogglesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_replacements, "field 'btnReplacements' and method 'onReplacementTogglesClick'");
    target.btnReplacements = Utils.castView(view, R.id.btn_replacements, "field 'btnReplacements'", ToggleButton.class);
    btnReplacementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplacementTogglesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_substitutes, "field 'btnSubstitutes' and method 'onReplacementTogglesClick'");
    target.btnSubstitutes = Utils.castView(view, R.id.btn_substitutes, "field 'btnSubstitutes'", ToggleButton.class);
    btnSubstitutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplacementTogglesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_improved_versions, "field 'btnImprovedVersions' and method 'onReplacementTogglesClick'");
    target.btnImprovedVersions = Utils.castView(view, R.id.btn_improved_versions, "field 'btnImprovedVersions'", ToggleButton.class);
    btnImprovedVersionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplacementTogglesClick(p0);
      }
    });
    target.relatedProductsRecycler = Utils.findRequiredViewAsType(source, R.id.related_products_recycler, "field 'relatedProductsRecycler'", RecyclerView.class);
    target.relatedProductsLoadingView = Utils.findRequiredView(source, R.id.related_products_loading_view, "field 'relatedProductsLoadingView'");
    target.relatedProductsNoProducts = Utils.findRequiredView(source, R.id.related_products_no_products, "field 'relatedProductsNoProducts'");
    // The whole `notify_me_layout` is the click target. `notifyButton` and `notifyIcon` inside it
    // are bound afterwards as plain fields with no listeners, so their taps reach `onNotifyMe`
    // only through the layout's own click handling.
    view = Utils.findRequiredView(source, R.id.notify_me_layout, "field 'notify_me_layout' and method 'onNotifyMe'");
    target.notify_me_layout = Utils.castView(view, R.id.notify_me_layout, "field 'notify_me_layout'", LinearLayout.class);
    notifyMeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyMe();
      }
    });
    target.notifyButton = Utils.findRequiredViewAsType(source, R.id.notify_me_layout_text_button, "field 'notifyButton'", AFTButton.class);
    target.notifyIcon = Utils.findRequiredViewAsType(source, R.id.notify_me_layout_notify_icon, "field 'notifyIcon'", ImageView.class);
    // The field and the handler method share the name `goToNewVersionButton`. The cast to
    // `AFTButton` applies to the field, and the listener calls the method.
    view = Utils.findRequiredView(source, R.id.go_to_new_version_button, "field 'goToNewVersionButton' and method 'goToNewVersionButton'");
    target.goToNewVersionButton = Utils.castView(view, R.id.go_to_new_version_button, "field 'goToNewVersionButton'", AFTButton.class);
    goToNewVersionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNewVersionButton();
      }
    });
    // The description mentions only the method, because the fragment has no field for
    // `share_product`. The view is reachable afterwards only through `shareProductView`, and only
    // for cleanup.
    view = Utils.findRequiredView(source, R.id.share_product, "method 'shareProduct'");
    shareProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareProduct();
      }
    });
  }

  /**
   * Must be called at most once per instance. After it returns, every bound field on the fragment
   * is null and no bound view calls back into it.
   */
  @Override
  public void unbind() {
    // Copies `this.target` into a local so the fragment can still be reached after the instance
    // field is nulled on the next lines.
    ProductDetailFragment target = this.target;
    // A second call finds `target` already null and throws. This also covers calling `unbind` on a
    // binding whose constructor finished, so there is no silent double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means the guard above trips on any later call, even if a line
    // further down were to throw.
    this.target = null;

    // Each field set in the constructor is set back to null, including the ones that also have
    // listeners. After this point the fragment holds no reference into the old view hierarchy.
    target.indicator = null;
    target.nameText = null;
    target.priceText = null;
    target.previousPriceText = null;
    target.priceTypeText = null;
    target.stockDate = null;
    target.codeText = null;
    target.descriptionText = null;
    target.measurementUnitText = null;
    target.smallPackageContainer = null;
    target.smallPackageText = null;
    target.bigPackageContainer = null;
    target.bigPackageText = null;
    target.palletContainer = null;
    target.palletText = null;
    target.netPriceText = null;
    target.recommendedPriceText = null;
    target.supplierReference1Text = null;
    target.supplierReference2Text = null;
    target.technicalDataText = null;
    target.loadingView = null;
    target.dtoContainer = null;
    target.volDiscountText = null;
    target.volDiscountValue = null;
    target.dto2Container = null;
    target.volDiscount2Text = null;
    target.volDiscount2Value = null;
    target.giftText = null;
    target.scroll = null;
    target.addToCartButton = null;
    target.breadcrumbsView = null;
    target.netPriceContainer = null;
    target.recommendedPriceContainer = null;
    target.netPriceSeparator = null;
    target.supplierReference1Container = null;
    target.supplierReference2Container = null;
    target.supplierReference1Separator = null;
    target.supplierReference2Separator = null;
    target.EANText = null;
    target.EANButton = null;
    target.productImage = null;
    target.productImageOverlay = null;
    target.previousImageButton = null;
    target.nextImageButton = null;
    target.see360Button = null;
    target.seeVideoButton = null;
    target.separatorStockDate = null;
    target.productStock = null;
    target.subscriptionIndicator = null;
    target.giftIndicator = null;
    target.productWeigh = null;
    target.productHeight = null;
    target.productWidth = null;
    target.productLength = null;
    target.productVolume = null;
    target.validityDate = null;
    // `variantButton` is cleared here like the cast fields, even though it was assigned as a plain
    // `View`.
    target.variantButton = null;
    target.variantTitleText = null;
    target.variantNameText = null;
    target.variantPriceText = null;
    target.viewCatalogButton = null;
    target.viewTechnicalSheetButton = null;
    target.viewDeclarationOfConformityButton = null;
    target.viewSecurityFileButton = null;
    target.viewInstructionManualButton = null;
    target.addToWishlistButton = null;
    target.removeFromWishlistButton = null;
    target.displayRackCompositionWrapper = null;
    target.displayRackCompositionList = null;
    target.displayRackCompositionLoadingView = null;
    target.relatedProductsWrapperContainer = null;
    target.btnAccessories = null;
    target.btnReplacements = null;
    target.btnSubstitutes = null;
    target.btnImprovedVersions = null;
    target.relatedProductsRecycler = null;
    target.relatedProductsLoadingView = null;
    target.relatedProductsNoProducts = null;
    target.notify_me_layout = null;
    target.notifyButton = null;
    target.notifyIcon = null;
    target.goToNewVersionButton = null;

    // Replacing each listener with null drops the anonymous class that captured `target`. Without
    // this, a view outliving the binding would keep the fragment alive and could still call its
    // methods. Each stored view is then nulled so this binding no longer holds the view either.
    addToCartButtonView.setOnClickListener(null);
    addToCartButtonView = null;
    eanTextView.setOnClickListener(null);
    eanTextView = null;
    eanButtonView.setOnClickListener(null);
    eanButtonView = null;
    productImageView.setOnClickListener(null);
    productImageView = null;
    previousImageButtonView.setOnClickListener(null);
    previousImageButtonView = null;
    nextImageButtonView.setOnClickListener(null);
    nextImageButtonView = null;
    see360ButtonView.setOnClickListener(null);
    see360ButtonView = null;
    seeVideoButtonView.setOnClickListener(null);
    seeVideoButtonView = null;
    // Clearing listeners relies on every stored view being non-null, which holds once the
    // constructor has completed. A binding whose constructor threw never reaches this method,
    // because no instance was returned.
    variantButtonView.setOnClickListener(null);
    variantButtonView = null;
    viewCatalogButtonView.setOnClickListener(null);
    viewCatalogButtonView = null;
    viewTechnicalSheetButtonView.setOnClickListener(null);
    viewTechnicalSheetButtonView = null;
    viewDeclarationOfConformityButtonView.setOnClickListener(null);
    viewDeclarationOfConformityButtonView = null;
    viewSecurityFileButtonView.setOnClickListener(null);
    viewSecurityFileButtonView = null;
    viewInstructionManualButtonView.setOnClickListener(null);
    viewInstructionManualButtonView = null;
    addToWishlistButtonView.setOnClickListener(null);
    addToWishlistButtonView = null;
    removeFromWishlistButtonView.setOnClickListener(null);
    removeFromWishlistButtonView = null;
    // The four toggles each had their own listener instance, so all four must be cleared even
    // though they share one handler on the fragment.
    btnAccessoriesView.setOnClickListener(null);
    btnAccessoriesView = null;
    btnReplacementsView.setOnClickListener(null);
    btnReplacementsView = null;
    btnSubstitutesView.setOnClickListener(null);
    btnSubstitutesView = null;
    btnImprovedVersionsView.setOnClickListener(null);
    btnImprovedVersionsView = null;
    notifyMeLayoutView.setOnClickListener(null);
    notifyMeLayoutView = null;
    goToNewVersionButtonView.setOnClickListener(null);
    goToNewVersionButtonView = null;
    // `shareProductView` is the only reference this code ever took to the share view. It is
    // cleared last, and it has no matching fragment field to null above.
    shareProductView.setOnClickListener(null);
    shareProductView = null;
  }
}

/*
 * Presents the order preview. initialize starts two loads at once, the preview lines and the
 * delivery points, with this presenter as the callback of both; when the lines arrive, the cart
 * summary is fetched and only then is the preview shown. The delivery-point result only toggles
 * the change button. Payment types load separately through loadUserPaymentTypes, whose callbacks
 * use the view that initialize sets.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetAvailableRTI;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetPaymentTypes;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetPreviewOrder;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartSummary;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.PaymentTypes;
import es.jalbelor.aft.domain.shoppingcart.model.RTI;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the order preview with the cart summary, whether there are delivery points to choose,
 * and the ways of paying the customer may use.
 */
public class PreviewOrderPresenter implements GetPreviewOrder.Callback, GetAvailableRTI.Callback, GetPaymentTypes.Callback {

    /**
     * Null until initialize sets it; no method here clears it.
     */
    protected PreviewOrderView view = null;

    protected final GetPreviewOrder getPreviewOrder;
    protected final GetShoppingCartSummary getShoppingCartSummary;
    protected final GetAvailableRTI getAvailableRTI;
    protected final GetPaymentTypes getPaymentTypes;

    @Inject
    public PreviewOrderPresenter(GetPreviewOrder getPreviewOrder, GetShoppingCartSummary getShoppingCartSummary, GetAvailableRTI getAvailableRTI,
                                 GetPaymentTypes getPaymentTypes) {
        this.getPreviewOrder = getPreviewOrder;
        this.getShoppingCartSummary = getShoppingCartSummary;
        this.getAvailableRTI = getAvailableRTI;
        this.getPaymentTypes = getPaymentTypes;
    }

    /**
     * Also called to reload the preview after a change.
     */
    public void initialize(PreviewOrderView view) {
        // Rejected at once, because every callback calls the view.
        if (view == null)
            throw new IllegalArgumentException("PreviewOrderPresenter view must not be null");

        this.view = view;

        view.showLoading();
        getPreviewOrder.execute(this);
        // The two loads are independent, so their results may arrive in either order.
        getAvailableRTI.execute(this);
    }

    public void loadUserPaymentTypes() {
        getPaymentTypes.execute(this);
    }

    /**
     * The summary adds the shipping costs of a drop-shipping order.
     */
    @Override
    public void onPreviewOrderLoaded(List<ShoppingCartCheckout> checkoutList, DiscountCodeInfo discountCodeInfo) {
        // The summary is fetched only after the lines, so the preview is shown once with both; the
        // anonymous callback keeps this call's lines and discount info.
        getShoppingCartSummary.execute(new GetShoppingCartSummary.Callback() {
            @Override
            public void onShoppingCartSummaryLoaded(ShoppingCartSummary summary) {
                view.hideLoading();
                view.showPreviewOrder(checkoutList, summary, discountCodeInfo);
            }

            @Override
            public void onErrorLoadingShoppingCartSummary() {
                // A summary failure goes through the same path as a preview failure.
                onErrorLoadingPreview();
            }
        });
    }

    @Override
    public void onErrorLoadingPreview() {
        view.hideLoading();
        view.showErrorLoadingPreviewOrder();
    }

    @Override
    public void onAvailableRTILoaded(List<RTI> rtis) {
        // The button shows only when at least one delivery point exists; an empty list hides it,
        // as an error does.
        view.showRTIChangeButton(!rtis.isEmpty());
    }

    @Override
    public void onErrorLoadingAvailableRTI() {
        view.showRTIChangeButton(false);
    }

    @Override
    public void onPaymentTypesLoaded(PaymentTypes paymentTypes) {
        // The flags go in the order normal, card, transfer, matching paymentType1 to paymentType3
        // of the view.
        view.showPaymentTypes(paymentTypes.allowsNormal(), paymentTypes.allowsCard(), paymentTypes.allowsTransfer());
    }

    /**
     * Without the customer's ways of paying, only the transfer is offered.
     */
    @Override
    public void onErrorLoadingPaymentTypes() {
        view.showPaymentTypes(false, false, true);
    }

    public interface PreviewOrderView {

        void showLoading();

        void hideLoading();

        void showPreviewOrder(List<ShoppingCartCheckout> products, ShoppingCartSummary shoppingCartSummary, DiscountCodeInfo discountCodeInfo);

        void showErrorLoadingPreviewOrder();

        void showPaymentTypes(boolean paymentType1, boolean paymentType2, boolean paymentType3);

        void showRTIChangeButton(boolean show);

        void reloadOrder();

        void showErrorConfirmingOrder();
    }
}

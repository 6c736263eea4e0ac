/*
 * Shows the shopping cart as an order preview and drives checkout from it. When the presenter
 * reports the order through showPreviewOrder, the adapter is filled and the first item's totals
 * are turned into formatted strings kept in fields. When dropshipping is on, shipping and its
 * taxes are added to those totals, and payment types are then requested and mapped onto the
 * payment table by showPaymentTypes. Actions reported by the adapter go through
 * onPreviewOrderActionListener, which checks permission and minimum price before opening the PDF
 * or confirm dialogs that reuse the stored strings. Dialogs that change the order (RTIs, stock,
 * dropshipping, completion) call back here, and reloadOrder runs presenter.initialize again to
 * rebuild the screen.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.CRMInteractionManualThrower;
import es.jalbelor.aft.domain.common.model.TaxType;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetMinimumOrderPrice;
import es.jalbelor.aft.domain.settings.repository.LocalConfigRepository;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetAvailableRTI;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.DropshippingInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.ui.adapter.PreviewOrderAdapter;
import es.jalbelor.aft.ui.listener.OnOrderCompletedListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderActionListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderConfirmListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderItemSelectionListener;
import es.jalbelor.aft.ui.listener.OnRTIsSelectedListener;
import es.jalbelor.aft.ui.listener.OnStockProblemsSolvedListener;
import es.jalbelor.aft.ui.presenter.PreviewOrderPresenter;
import es.jalbelor.aft.ui.view.AFTPaymentTable;
import es.jalbelor.aft.util.AFTPayment;
import es.jalbelor.aft.util.UIUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Besides being the presenter's view, the fragment is the callback target for order completion,
 * RTI selection and stock solving dialogs, each of which ends in reloadOrder.
 */
public class PreviewOrderFragment extends BaseFragment implements PreviewOrderPresenter.PreviewOrderView, OnOrderCompletedListener, CRMInteractionManualThrower, OnRTIsSelectedListener, OnStockProblemsSolvedListener
{
    /* Views */
    @BindView(R.id.preview_recycler)
    RecyclerView previewRecycler = null;

    @BindView(R.id.payment_table)
    AFTPaymentTable paymentTable = null;

    @BindView(R.id.loading_view)
    View loadingView = null;

    @BindView(R.id.filter_input)
    EditText filterInput = null;

    /* Presenters */
    @Inject
    PreviewOrderPresenter presenter = null;

    /* Managers */
    @Inject
    GetImageForProductID getImageForProductID = null;

    @Inject
    GetSession getSession;

    @Inject
    GetAvailableRTI getAvailableRTI;

    @Inject
    GetMinimumOrderPrice getMinimumOrderPrice;

    @Inject
    LocalConfigRepository localConfigRepository;

    /* Adapters */
    protected PreviewOrderAdapter adapter = null;

    /* Listeners */
    protected OnPreviewOrderItemSelectionListener listener = null;
    protected OnPreviewOrderConfirmListener confirmOrderListener = null;

    /* Attributes */
    protected String subtotal = "0€";
    /**
     * The formatted amounts start at "0€". They keep their last values when showPreviewOrder gets
     * a null or empty list, and the dialogs receive them exactly as stored.
     */
    protected String shipping = "0€";
    protected String taxes = "0€";
    protected String total = "0€";
    /**
     * Holds the subtotal before taxes and shipping, set only in showPreviewOrder. It is the only
     * amount compared with the minimum order price, so dropshipping costs never help reach the
     * minimum.
     */
    protected float totalPrice = 0f;

    /**
     * Non-null while dropshipping is chosen. It adds shipping to the totals and is passed to the
     * confirm dialog, and only dropshippingDialogListener sets or clears it.
     */
    protected DropshippingInfo dropshippingInfo = null;

    public static PreviewOrderFragment newInstance()
    {
        PreviewOrderFragment fragment = new PreviewOrderFragment();

        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The host activity must implement both listener interfaces; otherwise these casts throw
        // ClassCastException when the fragment attaches.
        listener = (OnPreviewOrderItemSelectionListener) activity;
        confirmOrderListener = (OnPreviewOrderConfirmListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // showPreviewOrder and showRTIChangeButton dereference adapter, so it is built before the
        // presenter is handed this view.
        adapter = new PreviewOrderAdapter(getImageForProductID, getSession.getUserInfo(), onPreviewOrderActionListener, listener);
        previewRecycler.setAdapter(adapter);

        previewRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        previewRecycler.setNestedScrollingEnabled(false);

        filterInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // The adapter is filtered on every keystroke with the whole current text,
                // including the empty string after the field is cleared.
                adapter.filterBy(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // reloadOrder repeats this same call to refresh the screen after any change.
        presenter.initialize(this);
    }

    @Override
    protected int getFragmentLayout()
    {
        return R.layout.fragment_preview_order;
    }

    @Override
    public void hideLoading()
    {
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading()
    {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPreviewOrder(List<ShoppingCartCheckout> products, ShoppingCartSummary shoppingCartSummary, DiscountCodeInfo discountCodeInfo)
    {
        // The adapter gets the list and discount info even when the list is null or empty. The
        // totals below are recomputed only for a non-empty list.
        adapter.setProducts(products);
        adapter.setDiscountInfo(discountCodeInfo);

        if(products != null && products.size() > 0)
        {
            // Only the first item is read for totals, so it has to carry the order-wide amounts.
            ShoppingCartCheckout orderSummary = products.get(0);

            float totalWithoutTaxes = orderSummary.getSubtotalAmount();
            float aftTaxes = orderSummary.getStandardTaxesAmount() + orderSummary.getExtendedTaxesAmount();
            float totalWithTaxes = orderSummary.getTotalAmount();
            float shippingCalculated = 0;

            // When dropshipping is on, shoppingCartSummary must be non-null. For shipping of 10,
            // taxes gain 2.10, plus 0.52 if the user applies extended taxes, and the total gains
            // 10 + 2.10 = 12.10.
            if(dropshippingInfo != null)
            {
                shippingCalculated = shoppingCartSummary.getShippingCosts();
                double standardTaxes = shippingCalculated * 0.21;
                aftTaxes += standardTaxes;
                if(getSession.getUserInfo().appliesExtendedTaxes())
                {
                    double extendedTaxes = shippingCalculated * 0.052;
                    aftTaxes += extendedTaxes;
                }
                totalWithTaxes += shippingCalculated + standardTaxes;
            }

            // String.format uses the default locale, so the decimal separator may be a comma, as
            // in "12,50€". The zero-shipping check in the dialogs accepts either separator.
            this.subtotal = (String.format("%.2f€", totalWithoutTaxes));
            this.shipping = (String.format("%.2f€", shippingCalculated));
            this.taxes = (String.format("%.2f€", aftTaxes));
            this.total = (String.format("%.2f€", totalWithTaxes));

            this.totalPrice = orderSummary.getSubtotalAmount();

            this.paymentTable.setVisibility(products.size() > 0 ? View.VISIBLE : View.GONE);

            // Payment types are requested only after a non-empty order has been shown.
            this.presenter.loadUserPaymentTypes();
        }
    }

    @Override
    public void showErrorLoadingPreviewOrder()
    {
        if(getView() != null)
        {
            Snackbar.make(getView(), R.string.error_loading_preview_order, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showPaymentTypes(boolean paymentType1, boolean paymentType2, boolean paymentType3)
    {
        View normalRadioButton = paymentTable.findViewById(R.id.normal_radio_button);
        View cardRadioButton = paymentTable.findViewById(R.id.credit_card_radio_button);
        View transferRadioButton = paymentTable.findViewById(R.id.transfer_radio_button);
        View normalPaymentLabel = paymentTable.findViewById(R.id.normal_payment_text);
        View transferLabel = paymentTable.findViewById(R.id.transfer_text);
        View mastercardImage = paymentTable.findViewById(R.id.mastercard_image);
        View visaImage = paymentTable.findViewById(R.id.visa_image);
        View bizumRadioButton = paymentTable.findViewById(R.id.bizum_radio_button);
        View bizumImage = paymentTable.findViewById(R.id.bizum_image);

        // Only the three radio buttons are checked. If any of them is missing, the whole payment
        // table is hidden instead.
        if(normalRadioButton != null && cardRadioButton != null && transferRadioButton != null)
        {
            normalRadioButton.setVisibility(paymentType1 ? View.VISIBLE : View.GONE);
            normalPaymentLabel.setVisibility(paymentType1 ? View.VISIBLE : View.GONE);
            cardRadioButton.setVisibility(paymentType2 ? View.VISIBLE : View.GONE);
            mastercardImage.setVisibility(paymentType2 ? View.VISIBLE : View.GONE);
            visaImage.setVisibility(paymentType2 ? View.VISIBLE : View.GONE);
            // Bizum follows paymentType2, the same flag as card payment.
            bizumRadioButton.setVisibility(paymentType2 ? View.VISIBLE : View.GONE);
            bizumImage.setVisibility(paymentType2 ? View.VISIBLE : View.GONE);

            // Transfer is shown when paymentType3 allows it, or as the fallback when neither
            // normal nor card payment is allowed. For example, (false, false, false) shows only
            // transfer, and transfer also becomes the default.
            boolean showTransfer = (!paymentType1 && !paymentType2) || paymentType3;
            transferRadioButton.setVisibility(showTransfer ? View.VISIBLE : View.GONE);
            transferLabel.setVisibility(showTransfer ? View.VISIBLE : View.GONE);

            // The default changes only when the normal payment is unavailable. It becomes transfer
            // if shown, otherwise card.
            if(!paymentType1)
            {
                if(showTransfer)
                {
                    paymentTable.setDefaultPayment(AFTPayment.TRANSFER);
                }
                else
                {
                    // For example, (false, true, false) hides transfer, so card becomes the
                    // default.
                    paymentTable.setDefaultPayment(AFTPayment.CREDIT_CARD);
                }
            }
        }
        else
        {
            paymentTable.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRTIChangeButton(boolean show)
    {
        adapter.setShowRTIChangeButton(show);
    }

    @Override
    public void reloadOrder()
    {
        // The reload is skipped if injection has not set the presenter.
        if(presenter != null)
        {
            presenter.initialize(this);
        }
    }

    @Override
    public void showErrorConfirmingOrder()
    {
        if(getView() != null)
        {
            Snackbar.make(getView(), getString(R.string.error_confirming_order), Snackbar.LENGTH_LONG).show();
        }
    }

    protected OnPreviewOrderActionListener onPreviewOrderActionListener = new OnPreviewOrderActionListener()
    {
        @Override
        public void onSendPDFOrderSelected()
        {
            // Sending a PDF needs only the minimum price. Unlike confirming, it does not check
            // whether the client may place orders.
            if (priceIsAboveMinimumShippingPrice())
            {
                showSendPDFOrderDialog();
            }
            else
            {
                showLowErrorPrice();
            }
        }

        @Override
        public void onConfirmOrderSelected()
        {
            // Permission is checked first, so a client who is not allowed sees that error even
            // when the price is also too low.
            if (!clientIsAllowedToPlaceOrders())
            {
                showClientNotAllowedError();
            }
            else if (!priceIsAboveMinimumShippingPrice())
            {
                showLowErrorPrice();
            }
            else
            {
                checkPaymentOptions();
            }
        }

        @Override
        public void onChangeRTIsSelected()
        {
            RTISelectionDialogFragment dialogFragment = new RTISelectionDialogFragment();
            dialogFragment.setOnRTIsSelectedListener(PreviewOrderFragment.this);
            showDialog(dialogFragment);
        }

        @Override
        public void onSolveNoStockSelected()
        {
            SolveStockDialogFragment dialogFragment = new SolveStockDialogFragment();
            dialogFragment.setOnStockProblemsSolvedListener(PreviewOrderFragment.this);
            showDialog(dialogFragment);
        }

        @Override
        public void onSetDropshipping(boolean status)
        {
            // Turning dropshipping on only opens the dialog, and state changes when the dialog
            // calls back. Turning it off goes straight through the cancel path.
            if(status)
            {
                DropshippingDialogFragment dialogFragment = new DropshippingDialogFragment();
                dialogFragment.setListener(dropshippingDialogListener);
                showDialog(dialogFragment);
            }
            else
            {
                dropshippingDialogListener.onCancelDropshipping();
            }
        }
    };

    protected DropshippingDialogFragment.DropshippingDialogListener dropshippingDialogListener = new DropshippingDialogFragment.DropshippingDialogListener()
    {
        @Override
        public void onCancelDropshipping()
        {
            // The field, the adapter flag and the stored config are all cleared, then the reload
            // recomputes totals without shipping.
            dropshippingInfo = null;
            adapter.setDropshipping(false);
            localConfigRepository.getLocalConfig().setDropshippingInfo(null);
            reloadOrder();
        }

        @Override
        public void onUseDropshipping(DropshippingInfo newDropshippingInfo)
        {
            // The user's code is written onto the info before it is kept in the field and
            // persisted to local config.
            newDropshippingInfo.numClienteAft = getSession.getUserInfo().getCode();
            dropshippingInfo = newDropshippingInfo;
            adapter.setDropshipping(true);
            localConfigRepository.getLocalConfig().setDropshippingInfo(newDropshippingInfo);
            reloadOrder();
        }
    };

    protected boolean priceIsAboveMinimumShippingPrice()
    {
        // An equal amount counts as enough: a totalPrice of 50 passes a minimum of 50.
        return totalPrice >= getMinimumOrderPrice.execute();
    }

    protected boolean clientIsAllowedToPlaceOrders()
    {
        return getSession.getUserInfo().allowedToPlaceOrders();
    }

    protected void showSendPDFOrderDialog()
    {
        SendPDFOrderDialogFragment dialogFragment = SendPDFOrderDialogFragment.newInstance();
        dialogFragment.setOnOrderCompletedListener(this);
        // Shipping is passed only when it is not zero, otherwise null. The tax label
        // follows the user's IGIC setting.
        dialogFragment.showPrice(subtotal, !shipping.matches("0([.,]0+)?€") ? shipping : null, taxes, total, getSession.getUserInfo().usesIGIC() ? TaxType.IGIC : TaxType.IVA);
        showDialog(dialogFragment);
    }

    protected void checkPaymentOptions()
    {
        // A card payment goes through an extra dialog that chooses between the current card and
        // another card. Other payment types go straight to confirmation. The payment type is read
        // again inside each callback.
        if(paymentTable.getTypeOfPayment() == AFTPayment.CREDIT_CARD)
        {
            CardPaymentOptionsDialogFragment dialogFragment = new CardPaymentOptionsDialogFragment();
            dialogFragment.setListener(new CardPaymentOptionsDialogFragment.CardPaymentOptionsDialogListener()
            {
                @Override
                public void onUseCurrentCard()
                {
                    showConfirmOrderDialog(ConfirmOrderDialogFragment.newInstance(paymentTable.getTypeOfPayment()));
                }

                @Override
                public void onUseOtherCard(boolean saveCard)
                {
                    // The two flags passed are !saveCard and saveCard, so they always differ.
                    showConfirmOrderDialog(ConfirmOrderDialogFragment.newInstance(paymentTable.getTypeOfPayment(), !saveCard, saveCard));
                }
            });
            showDialog(dialogFragment);
        }
        else
        {
            ConfirmOrderDialogFragment dialogFragment = ConfirmOrderDialogFragment.newInstance(paymentTable.getTypeOfPayment());
            showConfirmOrderDialog(dialogFragment);
        }
    }

    protected void showConfirmOrderDialog(ConfirmOrderDialogFragment dialogFragment)
    {
        dialogFragment.setOnOrderCompletedListener(this);
        // The same strings and zero-shipping rule are used as for the PDF dialog: "0,00€" passes
        // null, while "12,50€" passes the text.
        dialogFragment.showPrice(subtotal, !shipping.matches("0([.,]0+)?€") ? shipping : null, taxes, total, getSession.getUserInfo().usesIGIC() ? TaxType.IGIC : TaxType.IVA);
        // dropshippingInfo is null when dropshipping is off.
        dialogFragment.setDropshipping(dropshippingInfo);
        showDialog(dialogFragment);
    }

    protected void showLowErrorPrice()
    {
        if(getView() != null)
        {
            // The minimum amount is fetched again to fill the message.
            Snackbar.make(getView(), getString(R.string.error_low_price, getMinimumOrderPrice.execute()), Snackbar.LENGTH_LONG).show();
        }
    }

    private void showClientNotAllowedError()
    {
        UIUtil.alertDialog(getActivity(), getString(R.string.error), getString(R.string.error_client_not_allowed));
    }

    @Override
    public void onOrderCompleted(String title, String message)
    {
        reloadOrder();
        // This reads adapter.getProducts().get(0), so at least one product must be loaded.
        getCrmAnalyticsRepository().postView(this, "pedido", true, (double)adapter.getProducts().get(0).getTotalAmount(), null);
        // The discount code is cleared from local config once the order completes.
        localConfigRepository.getLocalConfig().setDiscountCode(null);
        showDialog(ShoppingConfirmationDialogFragment.newInstance(title, message));
    }

    @Override
    public void openURLPayment(String url, String headers, String body)
    {
        // Payment URLs are forwarded to the host activity and ignored when no listener was
        // attached.
        if(confirmOrderListener != null)
        {
            confirmOrderListener.openURLPayment(url, headers, body);
        }
    }

    @Override
    public void onRTIsSelected()
    {
        // The order is reloaded after a change in RTI selection.
        reloadOrder();
    }

    @Override
    public void onStockSolved()
    {
        // The order is reloaded after stock problems are solved.
        reloadOrder();
    }
}

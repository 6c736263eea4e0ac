/*
 * The caller sets the totals and dropshipping data before showing. onCreateDialog builds the
 * message from them, and on confirm sends the payment and the two card flags from the arguments to
 * ConfirmOrder, with this fragment as the callback. A processed cart becomes a completion title
 * and message for the listener, and a payment URL is opened through the listener. An error reaches
 * the listener only when it is a PreviewOrderView.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.TaxType;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ConfirmOrder;
import es.jalbelor.aft.domain.shoppingcart.model.DropshippingInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartProcessed;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.listener.OnOrderCompletedListener;
import es.jalbelor.aft.ui.presenter.PreviewOrderPresenter;
import es.jalbelor.aft.util.AFTPayment;

import javax.inject.Inject;

/**
 * Shows the totals of the order and places it in the chosen way of paying. Card and Bizum end in
 * their payment page; the other ways in the order made.
 */
public class ConfirmOrderDialogFragment extends DialogFragment implements ConfirmOrder.Callback {

    private static final String ARG_PAYMENT = "ConfirmOrderDialogFragment.ARG_PAYMENT";
    private static final String ARG_AVOID_REFERENCE_PAYMENT = "ConfirmOrderDialogFragment.ARG_AVOID_REFERENCE_PAYMENT";
    private static final String ARG_OVERWRITE_SAVED_CARD = "ConfirmOrderDialogFragment.ARG_OVERWRITE_SAVED_CARD";

    /**
     * This is injected in onCreateDialog, not at construction.
     */
    @Inject
    ConfirmOrder confirmOrder;

    /**
     * These three are plain fields, not arguments, so they must be set on the instance before it
     * is shown and are not restored if the system recreates the dialog.
     */
    protected OnOrderCompletedListener listener = null;
    protected OrderPrice price = null;
    protected DropshippingInfo dropshippingInfo = null;

    /**
     * The result arrives once the dialog is gone, so its texts come from the application.
     */
    private Context context;

    public static ConfirmOrderDialogFragment newInstance(AFTPayment payment) {
        return newInstance(payment, false, false);
    }

    /**
     * For a new card: whether the payment goes without a reference to a saved card, and whether
     * the new card replaces the saved one.
     */
    public static ConfirmOrderDialogFragment newInstance(AFTPayment payment, boolean avoidReferencePayment, boolean overwriteSavedCard) {
        ConfirmOrderDialogFragment fragment = new ConfirmOrderDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PAYMENT, payment);
        arguments.putBoolean(ARG_AVOID_REFERENCE_PAYMENT, avoidReferencePayment);
        arguments.putBoolean(ARG_OVERWRITE_SAVED_CARD, overwriteSavedCard);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnOrderCompletedListener(OnOrderCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * The shipping is null when the order has none.
     */
    public void showPrice(String subtotal, String shipping, String taxes, String total, TaxType taxType) {
        // The price is read only when onCreateDialog builds the message, so calling this
        // afterwards does not change the text.
        price = new OrderPrice(subtotal, shipping, taxes, total, taxType);
    }

    public void setDropshipping(DropshippingInfo dropshippingInfo) {
        this.dropshippingInfo = dropshippingInfo;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).inject(this);
        context = getActivity().getApplicationContext();

        // The payment comes from the arguments so it survives recreation; the two flags are read
        // again when the button is tapped.
        AFTPayment payment = (AFTPayment) getArguments().getSerializable(ARG_PAYMENT);
        // A price that was never set gives an empty message. Tapping the positive button closes
        // the dialog, so the result callbacks run after it is gone.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm_order)
                .setMessage(price != null ? price.text(this) : "")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.cart_confirm, (dialog, which) -> confirmOrder.execute(this, payment,
                        getArguments().getBoolean(ARG_AVOID_REFERENCE_PAYMENT), getArguments().getBoolean(ARG_OVERWRITE_SAVED_CARD), dropshippingInfo))
                .create();
    }

    @Override
    public void onOrderConfirmed(ShoppingCartProcessed shoppingCartProcessed) {
        // With no listener the result is dropped.
        if (listener != null) {
            // The delivery-note number is used when it is present and non-empty, otherwise the
            // order number. For example, numAlbaran "" and numPedido "123" give "123".
            String number = shoppingCartProcessed.getNumAlbaran() != null && !shoppingCartProcessed.getNumAlbaran().isEmpty()
                    ? shoppingCartProcessed.getNumAlbaran() : shoppingCartProcessed.getNumPedido();
            listener.onOrderCompleted(context.getString(R.string.order_completed_title), context.getString(R.string.order_completed_message, number));
        }
    }

    @Override
    public void onOrderConfirmed(String paymentURL, String urlOk, String urlKo) {
        if (listener != null) {
            // Only the payment URL is forwarded; the ok and ko URLs received here are not passed
            // on.
            listener.openURLPayment(paymentURL, null, null);
        }
    }

    @Override
    public void onErrorConfirmingOrder() {
        // Listeners of any other kind receive no notice of the error.
        if (listener instanceof PreviewOrderPresenter.PreviewOrderView) {
            ((PreviewOrderPresenter.PreviewOrderView) listener).showErrorConfirmingOrder();
        }
    }
}

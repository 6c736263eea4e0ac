/*
 * Builds a confirmation dialog whose message holds the totals given to showPrice, if any, followed
 * by the session email. Accept runs SendPDFOrder with this fragment as the callback. Success
 * passes a title and a message with the order number and email to the listener; failure shows a
 * toast. showPrice must be called before the dialog is created for the totals to appear.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.TaxType;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.SendPDFOrder;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartProcessed;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.listener.OnOrderCompletedListener;

import javax.inject.Inject;

/**
 * Shows the totals of the order and places it to be sent in PDF to the customer's email.
 */
public class SendPDFOrderDialogFragment extends DialogFragment implements SendPDFOrder.Callback {

    @Inject
    SendPDFOrder sendPDFOrder;

    @Inject
    GetSession getSession;

    private OnOrderCompletedListener listener;
    /**
     * Set by showPrice; while it is null the totals are left out of the message.
     */
    private OrderPrice price = null;

    /**
     * The result arrives once the dialog is gone, so its texts come from the application.
     */
    private Context context;

    public static SendPDFOrderDialogFragment newInstance() {
        return new SendPDFOrderDialogFragment();
    }

    public void setOnOrderCompletedListener(OnOrderCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * The shipping is null when the order has none.
     */
    public void showPrice(String subtotal, String shipping, String taxes, String total, TaxType taxType) {
        price = new OrderPrice(subtotal, shipping, taxes, total, taxType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).inject(this);
        // Taken here, while the activity exists, for the callbacks that run later.
        context = getActivity().getApplicationContext();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.send_pdf_order)
                .setMessage((price != null ? price.text(this) + "\n\n" : "") + getString(R.string.send_pdf_order_to, getSession.getUserInfo().getEmail()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.cart_send, (dialog, which) -> sendPDFOrder.execute(this))
                .create();
    }

    @Override
    public void onPDFOrderSent(ShoppingCartProcessed shoppingCartProcessed) {
        if (listener != null) {
            // Nothing is shown when no listener is set; the listener receives both texts.
            listener.onOrderCompleted(context.getString(R.string.order_completed_title),
                    context.getString(R.string.pdf_order_sent_message, shoppingCartProcessed.getNumPedido(), getSession.getUserInfo().getEmail()));
        }
    }

    @Override
    public void onErrorSendingPDFOrder() {
        // The toast uses the application context, so it can show even with the dialog closed.
        Toast.makeText(context, R.string.error_confirming_order, Toast.LENGTH_LONG).show();
    }
}

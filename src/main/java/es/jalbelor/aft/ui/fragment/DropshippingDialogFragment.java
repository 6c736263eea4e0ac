/*
 * Builds a dialog around the dialog_dropshipping form. Cancelling tells the listener with no data.
 * Accepting copies the five trimmed fields into a new DropshippingInfo and passes it to the
 * listener. Both button handlers call the listener directly, so setListener must be called before
 * either button is pressed.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.shoppingcart.model.DropshippingInfo;

/**
 * Asks for the addressee of a drop-shipping order: the customer's own client, to whom the order
 * is sent directly.
 */
public class DropshippingDialogFragment extends DialogFragment {

    public interface DropshippingDialogListener {
        void onCancelDropshipping();

        void onUseDropshipping(DropshippingInfo dropshippingInfo);
    }

    /**
     * Kept only in this instance. A fragment the system recreates has no listener until
     * setListener is called on it again.
     */
    private DropshippingDialogListener listener;

    public void setListener(DropshippingDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog takes the form as its custom view
        // and places it itself.
        View form = getActivity().getLayoutInflater().inflate(R.layout.dialog_dropshipping, null);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dropshipping)
                .setView(form)
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancelDropshipping())
                .setPositiveButton(R.string.cart_accept, (dialog, which) -> {
                    // The fields are read only when accept is pressed, so the info holds what is
                    // on screen at that moment. A field left blank becomes an empty string, not
                    // null.
                    DropshippingInfo info = new DropshippingInfo();
                    info.nombre = text(form, R.id.dropshipping_name);
                    info.direccion = text(form, R.id.dropshipping_address);
                    info.codigoPostal = text(form, R.id.dropshipping_postal_code);
                    info.poblacion = text(form, R.id.dropshipping_town);
                    info.telefono = text(form, R.id.dropshipping_phone);
                    listener.onUseDropshipping(info);
                })
                .create();
    }

    /**
     * Finds the EditText with the given id inside the form and trims surrounding blanks, so "
     * 28001 " becomes "28001". The id must belong to an EditText in this form, or the cast fails.
     */
    private static String text(View form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }
}

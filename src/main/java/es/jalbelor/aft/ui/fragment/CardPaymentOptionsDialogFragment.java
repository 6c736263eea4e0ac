/*
 * Shows an AlertDialog with a save-card checkbox and two buttons, and forwards the chosen button
 * to the listener. The checkbox state is passed only with the other-card choice.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;

/**
 * Asks whether to pay with the saved card or another one, and whether to keep the new one.
 */
public class CardPaymentOptionsDialogFragment extends DialogFragment {

    public interface CardPaymentOptionsDialogListener {
        void onUseCurrentCard();

        void onUseOtherCard(boolean saveCard);
    }

    /**
     * The listener is held in a field rather than the arguments, so it is not kept when the system
     * recreates the dialog. It must be set before either button is tapped.
     */
    private CardPaymentOptionsDialogListener listener;

    public void setListener(CardPaymentOptionsDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CheckBox saveCard = new CheckBox(getActivity());
        saveCard.setText(R.string.save_new_card);
        // Closing the dialog by back or by touching outside calls neither listener method.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.card_payment)
                .setView(saveCard)
                .setPositiveButton(R.string.use_saved_card, (dialog, which) -> listener.onUseCurrentCard())
                .setNeutralButton(R.string.use_other_card, (dialog, which) -> listener.onUseOtherCard(saveCard.isChecked()))
                .create();
    }
}

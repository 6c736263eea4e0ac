/*
 * Shows an alert whose title and message come from its arguments, closed with OK.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the customer their order was made.
 */
public class ShoppingConfirmationDialogFragment extends DialogFragment {

    /**
     * Keys prefixed with the class name, used in the arguments Bundle, which the framework keeps
     * if the dialog is recreated.
     */
    private static final String ARG_TITLE = "ShoppingConfirmationDialogFragment.ARG_TITLE";
    private static final String ARG_MESSAGE = "ShoppingConfirmationDialogFragment.ARG_MESSAGE";

    public static ShoppingConfirmationDialogFragment newInstance(String title, String message) {
        ShoppingConfirmationDialogFragment fragment = new ShoppingConfirmationDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_MESSAGE, message);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reads the texts back from the arguments set by newInstance.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

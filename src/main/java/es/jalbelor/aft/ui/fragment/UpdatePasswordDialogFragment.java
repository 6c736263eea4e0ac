package es.jalbelor.aft.ui.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Changes the customer's password.
 */
public class UpdatePasswordDialogFragment extends DialogFragment {

    public static UpdatePasswordDialogFragment newInstance() {
        return new UpdatePasswordDialogFragment();
    }
}

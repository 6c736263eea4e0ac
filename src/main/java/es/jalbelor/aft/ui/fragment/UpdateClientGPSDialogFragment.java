package es.jalbelor.aft.ui.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Registers the customer's location.
 */
public class UpdateClientGPSDialogFragment extends DialogFragment {

    public interface UpdateClientGPSDialogListener {
        void onClientGPSUpdated();
    }
}

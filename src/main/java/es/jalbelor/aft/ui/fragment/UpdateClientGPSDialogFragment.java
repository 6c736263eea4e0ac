/*
 * Runs a two-step flow against UpdateClientGPS once the dialog shows. First, check() reads the
 * device location and sends it to executeCheck; only a successful check enables Save. Then onSave
 * sends that same stored location to executeUpdate. The location field is shared by both steps, so
 * the point that is saved is the one that was checked. After a successful update the user info is
 * reloaded, and whatever the reload returns, onUserInfoRefreshed notifies the attached listener
 * and dismisses; failures only change the message and leave the dialog open.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.users.logic.implementation.GetUserInfoInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.GetUserInfo;
import es.jalbelor.aft.domain.users.logic.interfaces.UpdateClientGPS;
import es.jalbelor.aft.domain.users.model.UserInfo;
import es.jalbelor.aft.services.LocationService;
import es.jalbelor.aft.ui.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Registers the customer's location: takes the device's location, has it checked against the
 * customer's address and, once the customer accepts, saves it. The host is told when it is saved.
 */
public class UpdateClientGPSDialogFragment extends DialogFragment implements UpdateClientGPS.CheckCallback, UpdateClientGPS.UpdateCallback {

    /**
     * Implemented by the host activity so it learns that the location was saved.
     */
    public interface UpdateClientGPSDialogListener {
        void onClientGPSUpdated();
    }

    @Inject
    UpdateClientGPS updateClientGPS = null;

    /**
     * Loads the customer from the server; the host then reads the stored one.
     */
    @Inject
    GetUserInfoInteractor refreshUserInfo = null;

    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach, so it
     * may be null.
     */
    private UpdateClientGPSDialogListener listener;

    /**
     * The location from the last check; onSave reuses it, and Save is enabled only after a check
     * that started from a non-null value has succeeded.
     */
    private Location location;

    public static UpdateClientGPSDialogFragment newInstance() {
        return new UpdateClientGPSDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UpdateClientGPSDialogListener) listener = (UpdateClientGPSDialogListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) requireActivity()).inject(this);

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.menu_update_gps)
                .setMessage(R.string.update_gps_checking)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.update_gps_save, null)
                .create();
        // Save starts disabled so nothing can be sent before the check. Its click listener is
        // replaced so a press does not dismiss, and the check runs only once the buttons exist.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onSave());
            check();
        });
        return dialog;
    }

    private void check() {
        // A null result shows the no-location message and leaves Save disabled; the dialog offers
        // no retry.
        location = LocationService.updateLocation(requireActivity());
        if (location == null) {
            setMessage(getString(R.string.update_gps_no_location));
        } else {
            updateClientGPS.executeCheck(location.getLatitude(), location.getLongitude(), this);
        }
    }

    private void onSave() {
        // Disabled again so a second tap cannot send another update while this one runs.
        getAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        updateClientGPS.executeUpdate(location.getLatitude(), location.getLongitude(), this);
    }

    private AlertDialog getAlertDialog() {
        return (AlertDialog) getDialog();
    }

    private void setMessage(String message) {
        // getDialog() is null once the dialog is gone, so late messages are dropped.
        if (getAlertDialog() != null) getAlertDialog().setMessage(message);
    }

    @Override
    public void onCheckGPSSuccess(int distance) {
        if (!isAdded()) return;
        // The message is formatted with latitude, longitude and the distance returned by the
        // check, in that order.
        setMessage(getString(R.string.update_gps_checked, location.getLatitude(), location.getLongitude(), distance));
        getAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
    }

    @Override
    public void onCheckGPSError(int error) {
        // Error code -2 selects update_gps_too_far and every other code selects the generic error.
        if (isAdded()) setMessage(getString(error == -2 ? R.string.update_gps_too_far : R.string.update_gps_error));
    }

    @Override
    public void onUpdateGPSSuccess() {
        if (!isAdded()) return;
        Toast.makeText(requireActivity(), R.string.update_gps_done, Toast.LENGTH_LONG).show();
        // Both outcomes of the reload continue the same way, so a failed refresh still notifies
        // the host and closes the dialog.
        refreshUserInfo.execute(new GetUserInfo.Callback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                onUserInfoRefreshed();
            }

            @Override
            public void onErrorLoadingUserInfo() {
                onUserInfoRefreshed();
            }
        });
    }

    private void onUserInfoRefreshed() {
        // The refresh can finish after the fragment has left; isAdded keeps dismiss and the
        // listener call from running then.
        if (!isAdded()) return;
        if (listener != null) listener.onClientGPSUpdated();
        dismiss();
    }

    @Override
    public void onUpdateGPSError(int error) {
        // Save stays disabled here because onSave disabled it; Cancel still closes the dialog.
        if (isAdded()) setMessage(getString(R.string.update_gps_error));
    }
}

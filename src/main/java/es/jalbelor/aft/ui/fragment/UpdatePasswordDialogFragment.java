/*
 * Checks three password fields locally, then sends the current and new password to UpdatePassword
 * with this fragment as the callback. onAccept runs from the positive button and either writes a
 * message into errorText or hides it and starts the update. Success shows a toast and dismisses,
 * and an update failure writes its message into the same errorText while the dialog stays open.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.users.logic.interfaces.UpdatePassword;
import es.jalbelor.aft.ui.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Changes the customer's password: the current one, and the new one twice. The dialog stays open
 * with the error until the change is made.
 */
public class UpdatePasswordDialogFragment extends DialogFragment implements UpdatePassword.Callback {

    @BindView(R.id.update_password_old)
    EditText oldPasswordEdit = null;

    @BindView(R.id.update_password_new)
    EditText newPasswordEdit = null;

    @BindView(R.id.update_password_repeat)
    EditText repeatPasswordEdit = null;

    @BindView(R.id.dialog_error)
    TextView errorText = null;

    @Inject
    UpdatePassword updatePassword = null;

    public static UpdatePasswordDialogFragment newInstance() {
        return new UpdatePasswordDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) requireActivity()).inject(this);

        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_update_password, null);
        ButterKnife.bind(this, view);

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.menu_change_password)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.update_password_button, null)
                .create();
        // Set once shown, so that a refused change does not close the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onAccept()));
        return dialog;
    }

    private void onAccept() {
        // Not trimmed, so spaces are part of the password and "  " counts as non-empty.
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();

        // Emptiness is checked before the match, so empty fields show only the empty-fields
        // message even when the repeat differs.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            showError(R.string.dialog_empty_fields);
        } else if (!newPassword.equals(repeatPasswordEdit.getText().toString())) {
            showError(R.string.update_password_mismatch);
        } else {
            // Hidden before the request so an earlier message does not linger while it runs.
            errorText.setVisibility(View.GONE);
            updatePassword.execute(oldPassword, newPassword, this);
        }
    }

    private void showError(int message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordUpdated() {
        // A reply that arrives after the fragment has left its activity is ignored, because
        // requireActivity would throw.
        if (!isAdded()) return;
        Toast.makeText(requireActivity(), R.string.update_password_done, Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void onErrorUpdatingPassword() {
        if (isAdded()) showError(R.string.update_password_error);
    }
}

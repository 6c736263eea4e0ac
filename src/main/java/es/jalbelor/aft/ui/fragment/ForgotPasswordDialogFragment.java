/*
 * Shows an e-mail form in an AlertDialog and, on Send, checks the field and passes the address to
 * the injected ForgotPassword use case, with this fragment as its callback. Injection and
 * ButterKnife binding happen in onCreateDialog before the dialog is built, so the fields exist
 * when a button is pressed. On success the callback shows a toast and dismisses the dialog. On
 * failure it shows a message inside the dialog and leaves it open for another try.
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
import es.jalbelor.aft.domain.users.logic.interfaces.ForgotPassword;
import es.jalbelor.aft.ui.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Asks for the e-mail of a customer who forgot the password, and has a reminder sent to it.
 */
public class ForgotPasswordDialogFragment extends DialogFragment implements ForgotPassword.Callback {

    @BindView(R.id.forgot_password_email)
    EditText emailEdit = null;

    @BindView(R.id.dialog_error)
    TextView errorText = null;

    /**
     * Set by inject at the start of onCreateDialog, so it is null before the dialog has been
     * created.
     */
    @Inject
    ForgotPassword forgotPassword = null;

    public static ForgotPasswordDialogFragment newInstance() {
        return new ForgotPasswordDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) requireActivity()).inject(this);

        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_forgot_password, null);
        ButterKnife.bind(this, view);

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.forgot_password)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_send, null)
                .create();
        // The positive button gets its own click listener once the dialog is shown. This replaces
        // the default that would close the dialog, so an empty e-mail or a failed request leaves
        // it open. getButton only returns the button after show, hence the show listener.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onAccept()));
        return dialog;
    }

    /**
     * An address made only of blanks trims to empty and is rejected without a request. A valid
     * address first hides any earlier error before the new request starts.
     */
    private void onAccept() {
        String email = emailEdit.getText().toString().trim();
        if (email.isEmpty()) {
            showError(R.string.dialog_empty_fields);
        } else {
            errorText.setVisibility(View.GONE);
            forgotPassword.execute(email, this);
        }
    }

    private void showError(int message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onForgotPasswordSuccessful() {
        // The reply can arrive after the dialog has been removed, when requireActivity would
        // throw, so it is ignored then.
        if (!isAdded()) return;
        Toast.makeText(requireActivity(), R.string.forgot_password_done, Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void onForgotPasswordError() {
        if (isAdded()) showError(R.string.forgot_password_error);
    }
}

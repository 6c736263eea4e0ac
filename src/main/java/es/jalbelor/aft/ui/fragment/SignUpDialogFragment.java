/*
 * Collects sign-up data in one of two forms, chosen by a boolean that newInstance stores in the
 * arguments and onCreateDialog reads back. onCreateDialog also injects signUp and binds the views.
 * The positive button's handler is attached once the dialog shows, so a press runs onAccept
 * without closing the dialog. onAccept validates the fields, hides the error line and calls one of
 * two SignUp.execute overloads with this fragment as the callback. Success shows a toast and
 * dismisses, while a failure keeps the dialog open and writes a matching message into the same
 * error line.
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
import butterknife.BindViews;
import butterknife.ButterKnife;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.Error;
import es.jalbelor.aft.domain.users.logic.interfaces.SignUp;
import es.jalbelor.aft.ui.activity.BaseActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Signs up a customer. As a request (from the login screen) it takes name, phone, e-mail and
 * company; as an account (from the side menu) name, e-mail, phone, tax id, password, zip code and
 * DMC. Every field shown is required.
 */
public class SignUpDialogFragment extends DialogFragment implements SignUp.Callback {

    /**
     * Bundle key for the form choice; keeping it in the arguments lets a recreated fragment
     * rebuild the same form.
     */
    private static final String ARG_CREATE_ACCOUNT = "SignUpDialogFragment.ARG_CREATE_ACCOUNT";

    @BindView(R.id.sign_up_name)
    EditText nameEdit = null;

    @BindView(R.id.sign_up_phone)
    EditText phoneEdit = null;

    @BindView(R.id.sign_up_email)
    EditText emailEdit = null;

    @BindView(R.id.sign_up_company)
    EditText companyEdit = null;

    @BindView(R.id.sign_up_nif)
    EditText nifEdit = null;

    @BindView(R.id.sign_up_password)
    EditText passwordEdit = null;

    @BindView(R.id.sign_up_zipcode)
    EditText zipcodeEdit = null;

    @BindView(R.id.sign_up_dmc)
    EditText dmcEdit = null;

    @BindViews({R.id.sign_up_nif, R.id.sign_up_password, R.id.sign_up_zipcode, R.id.sign_up_dmc})
    List<View> accountFields = null;

    @BindView(R.id.dialog_error)
    TextView errorText = null;

    @Inject
    SignUp signUp = null;

    private boolean createAccount;

    /**
     * createAccount chooses the full account form over the request.
     */
    public static SignUpDialogFragment newInstance(boolean createAccount) {
        SignUpDialogFragment fragment = new SignUpDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CREATE_ACCOUNT, createAccount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Injects first, then reads the form choice, then inflates and binds before touching any view,
     * because the bound fields are null until ButterKnife.bind runs. The cast requires the host to
     * be a BaseActivity.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) requireActivity()).inject(this);
        createAccount = requireArguments().getBoolean(ARG_CREATE_ACCOUNT);

        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_sign_up, null);
        ButterKnife.bind(this, view);
        // companyEdit shows only in the request form and the four accountFields only in the
        // account form; onAccept reads just the fields of the current form.
        companyEdit.setVisibility(createAccount ? View.GONE : View.VISIBLE);
        for (View field : accountFields) field.setVisibility(createAccount ? View.VISIBLE : View.GONE);

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(createAccount ? R.string.sign_up_account : R.string.sign_up_request)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_send, null)
                .create();
        // With a null listener the builder's button would dismiss on any click; replacing the
        // click listener after show keeps the dialog open so errors can be shown, and getButton
        // only returns the button once the dialog is shown.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onAccept()));
        return dialog;
    }

    private void onAccept() {
        // text() trims, so " x " is sent as "x" and a field holding only spaces counts as empty.
        String name = text(nameEdit), phone = text(phoneEdit), email = text(emailEdit);

        if (!createAccount) {
            String company = text(companyEdit);
            if (name.isEmpty() || phone.isEmpty() || email.isEmpty() || company.isEmpty()) {
                showError(R.string.dialog_empty_fields);
                return;
            }
            errorText.setVisibility(View.GONE);
            // The request overload takes name, phone, email and company in that order.
            signUp.execute(name, phone, email, company, this);
            return;
        }

        // The password is read without trim, so surrounding spaces are kept and a password of only
        // spaces passes the empty check.
        String nif = text(nifEdit), password = passwordEdit.getText().toString();
        int zipcode, dmc;
        // Parsing runs before the empty checks, so a blank or non-numeric zip code or dmc such as
        // "" or "28 001" fails with the empty-fields message; " 28001 " is trimmed by text() and
        // parses to 28001.
        try {
            zipcode = Integer.parseInt(text(zipcodeEdit));
            dmc = Integer.parseInt(text(dmcEdit));
        } catch (NumberFormatException e) {
            showError(R.string.dialog_empty_fields);
            return;
        }
        if (name.isEmpty() || phone.isEmpty() || email.isEmpty() || nif.isEmpty() || password.isEmpty()) {
            showError(R.string.dialog_empty_fields);
            return;
        }
        errorText.setVisibility(View.GONE);
        // The account overload takes email before phone, unlike the request, and sends zipcode and
        // dmc as ints.
        signUp.execute(name, email, phone, nif, password, zipcode, dmc, this);
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    private void showError(int message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSignUpSuccessful() {
        // A reply can arrive after the fragment has left its activity; isAdded stops
        // requireActivity from throwing then.
        if (!isAdded()) return;
        Toast.makeText(requireActivity(), createAccount ? R.string.sign_up_account_done : R.string.sign_up_request_done,
                Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void onSignUpError(Error error) {
        if (!isAdded()) return;
        // Four sign-up errors get their own message and any other Error value gets the generic
        // one; the dialog stays open for correction.
        switch (error) {
            case SIGNUP_DUPLICATE_EMAIL_ERROR: showError(R.string.sign_up_duplicate_email); break;
            case SIGNUP_DUPLICATE_NIF_ERROR: showError(R.string.sign_up_duplicate_nif); break;
            case SIGNUP_DMC_ERROR: showError(R.string.sign_up_dmc_error); break;
            case SIGNUP_LOGIN_ERROR: showError(R.string.sign_up_login_error); break;
            default: showError(R.string.sign_up_error); break;
        }
    }
}

/*
 * Answers the drawer and login actions that HomeActivity declares. A login goes through the
 * injected Login use case, and a success re-checks the session. The info entries open storefront
 * pages in a browser, and the account entries show dialogs. Each resume also refreshes the
 * location kept in LocationService, which stores the newest fix in its static field.
 */
package es.jalbelor.aft.ui.activity;

import com.google.android.material.snackbar.Snackbar;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.users.logic.interfaces.Login;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.services.LocationService;
import es.jalbelor.aft.ui.fragment.ForgotPasswordDialogFragment;
import es.jalbelor.aft.ui.fragment.SignUpDialogFragment;
import es.jalbelor.aft.ui.fragment.UpdateClientGPSDialogFragment;
import es.jalbelor.aft.util.IntentUtil;

import javax.inject.Inject;

/**
 * Home screen of the AFT shop, the app's launcher.
 */
public class AFTHomeActivity extends HomeActivity {

    /**
     * Base of the storefront links; openStorefrontPage appends a page path to it.
     */
    protected static final String STOREFRONT_URL = "https://www.storefront.example/";

    protected static final String CONTACT_MAIL = "pedidos@storefront.example";

    @Inject
    Login login = null;

    @Override
    protected void onLoginResponse() {
        validateSession();
    }

    @Override
    public void onLogin(String username, String password) {
        // The third argument is passed as false. On failure, only a snackbar is shown.
        login.execute(username, password, false, new Login.Callback() {
            @Override
            public void onLoginSuccessful(Token token) {
                onLoginResponse();
            }

            @Override
            public void onErrorLogin() {
                Snackbar.make(drawerLayout, R.string.login_error, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onContactByMailSelected() {
        closeDrawer();

        // Any exception from startActivity, such as when no app can handle mail, is caught and
        // shown as a snackbar instead of ending the activity.
        try {
            startActivity(IntentUtil.getMailIntent(CONTACT_MAIL));
        } catch (Exception e) {
            Snackbar.make(drawerLayout, R.string.error_no_app, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAboutUsSelected() {
        // Each page entry passes only its path; for example, "quienes-somos" is appended to
        // STOREFRONT_URL.
        openStorefrontPage("quienes-somos");
    }

    @Override
    public void onLegalSelected() {
        openStorefrontPage("aviso-legal");
    }

    @Override
    public void onEditAccountSelected() {
        openStorefrontPage("mi-cuenta");
    }

    @Override
    public void onShippingCostSelected() {
        openStorefrontPage("gastos-de-envio");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the device's location for the CRM interactions and the orders.
        LocationService.updateLocation(this);
    }

    @Override
    public void onResetPassword() {
        closeDrawer();

        ForgotPasswordDialogFragment.newInstance().show(getSupportFragmentManager(), "forgot_password");
    }

    @Override
    public void onSignUp() {
        closeDrawer();

        SignUpDialogFragment.newInstance(true).show(getSupportFragmentManager(), "sign_up");
    }

    @Override
    public void onUpdateGPSSelected() {
        closeDrawer();

        UpdateClientGPSDialogFragment.newInstance().show(getSupportFragmentManager(), "update_gps");
    }

    /**
     * Closes the drawer before the browser opens, so the drawer is shut when the user returns.
     */
    protected void openStorefrontPage(String page) {
        closeDrawer();

        startActivity(IntentUtil.getBrowseURLIntent(STOREFRONT_URL + page));
    }
}

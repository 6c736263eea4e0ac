/*
 * Fills the side menu's texts from calls made by the host, and sends every tapped entry to the
 * host activity, which must implement OnSideMenuSelectionListener. onAttach takes that activity as
 * the listener and onDetach drops it. The counter setters share setCount, which shows a count next
 * to the label only when it is positive. onClosed resets the scroll for the next opening.
 */
package es.jalbelor.aft.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.ui.listener.OnSideMenuSelectionListener;

/**
 * The side menu of the home screen: the customer's name, an entry per section and the counters
 * of the cart and of the pending bills and invoices.
 */
public class SideMenuFragment extends BaseFragment {

    /**
     * Scrolled back to the top by onClosed.
     */
    @BindView(R.id.side_menu_scroll)
    ScrollView scrollView = null;

    @BindView(R.id.customer_name_text)
    TextView customerNameText = null;

    @BindView(R.id.menu_shopping_cart)
    TextView shoppingCartEntry = null;

    @BindView(R.id.menu_pending_giros)
    TextView pendingGirosEntry = null;

    @BindView(R.id.menu_pending_invoices)
    TextView pendingInvoicesEntry = null;

    /**
     * Its text switches between update and register in updateGpsButtonText.
     */
    @BindView(R.id.menu_update_gps)
    TextView updateGpsEntry = null;

    /**
     * The host activity while the fragment is attached, null otherwise.
     */
    private OnSideMenuSelectionListener listener;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_side_menu;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host does not implement the listener.
        listener = (OnSideMenuSelectionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropped so the fragment keeps no reference to a detached activity.
        listener = null;
    }

    public void setCustomerName(String name) {
        customerNameText.setText(name);
    }

    /**
     * The entry offers to register the location while the customer has none that is valid.
     */
    public void updateGpsButtonText(boolean gpsOk) {
        updateGpsEntry.setText(gpsOk ? R.string.menu_update_gps : R.string.menu_register_gps);
    }

    public void setCartItems(int items) {
        // An int, boxed for setCount, so the cart entry always has a value; 0 shows the bare
        // label.
        setCount(shoppingCartEntry, R.string.menu_shopping_cart, items);
    }

    /**
     * Null when the bills could not be loaded: the entry then shows no count.
     */
    public void setPendingGiros(Integer giros) {
        setCount(pendingGirosEntry, R.string.menu_pending_giros, giros);
    }

    public void setPendingInvoices(Integer invoices) {
        // Same rule as the bills: null or 0 shows only the label.
        setCount(pendingInvoicesEntry, R.string.menu_pending_invoices, invoices);
    }

    /**
     * Called when the drawer closes: the menu opens again from its top.
     */
    public void onClosed() {
        scrollView.scrollTo(0, 0);
    }

    private void setCount(TextView entry, int label, Integer count) {
        // A count of 3 shows the label with 3 through menu_entry_count. Null, 0 or a negative
        // number shows the label alone.
        entry.setText(count != null && count > 0 ? getString(R.string.menu_entry_count, getString(label), count) : getString(label));
    }

    /**
     * Every bound id has its own case below, so each tap calls exactly one listener method.
     */
    @OnClick({R.id.menu_search, R.id.menu_shopping_cart, R.id.menu_brochures, R.id.menu_wish_lists, R.id.menu_tracking_orders,
            R.id.menu_customer_history, R.id.menu_latest_purchased, R.id.menu_pending_invoices, R.id.menu_pending_giros,
            R.id.menu_incidents, R.id.menu_request_prices, R.id.menu_downloads, R.id.menu_model_347, R.id.menu_invoice_data,
            R.id.menu_shipping_data, R.id.menu_change_password, R.id.menu_update_gps, R.id.menu_sign_up, R.id.menu_reset_password, R.id.menu_edit_account,
            R.id.menu_delete_account, R.id.menu_contact, R.id.menu_contact_by_mail, R.id.menu_about_us, R.id.menu_legal,
            R.id.menu_shipping_cost, R.id.menu_logout})
    void onEntrySelected(View entry) {
        // The tapped view's id picks the listener method.
        switch (entry.getId()) {
            case R.id.menu_search: listener.onSearchSelected(); break;
            case R.id.menu_shopping_cart: listener.onShoppingCartSelected(); break;
            case R.id.menu_brochures: listener.onBrochuresSelected(); break;
            case R.id.menu_wish_lists: listener.onWishListsSelected(); break;
            case R.id.menu_tracking_orders: listener.onTrackingOrdersSelected(); break;
            case R.id.menu_customer_history: listener.onCustomerHistorySelected(); break;
            case R.id.menu_latest_purchased: listener.onLatestPurchasedProductsSelected(); break;
            case R.id.menu_pending_invoices: listener.onPendingInvoicesSelected(); break;
            case R.id.menu_pending_giros: listener.onPendingGirosSelected(); break;
            case R.id.menu_incidents: listener.onManagementOfIncidentsSelected(); break;
            case R.id.menu_request_prices: listener.onViewRequestPricesSelected(); break;
            case R.id.menu_downloads: listener.onDownloadsSelected(); break;
            case R.id.menu_model_347: listener.onModel347Selected(); break;
            case R.id.menu_invoice_data: listener.onInvoiceDataSelected(); break;
            case R.id.menu_shipping_data: listener.onShippingDataSelected(); break;
            case R.id.menu_change_password: listener.onChangePasswordSelected(); break;
            case R.id.menu_update_gps: listener.onUpdateGPSSelected(); break;
            case R.id.menu_sign_up: listener.onSignUp(); break;
            case R.id.menu_reset_password: listener.onResetPassword(); break;
            case R.id.menu_edit_account: listener.onEditAccountSelected(); break;
            case R.id.menu_delete_account: listener.onDeleteAccountSelected(); break;
            case R.id.menu_contact: listener.onContactSelected(); break;
            case R.id.menu_contact_by_mail: listener.onContactByMailSelected(); break;
            case R.id.menu_about_us: listener.onAboutUsSelected(); break;
            case R.id.menu_legal: listener.onLegalSelected(); break;
            case R.id.menu_shipping_cost: listener.onShippingCostSelected(); break;
            case R.id.menu_logout: listener.onLogoutSelected(); break;
        }
    }
}

/*
 * Callbacks fired by the side menu, one per entry, covering sign-in and sign-up, account settings,
 * orders, invoices, product views and information pages; the implementer decides what each
 * selection opens.
 */
package es.jalbelor.aft.ui.listener;

public interface OnSideMenuSelectionListener {
    /**
     * Passes the entered username and password on to the implementer.
     */
    void onLogin(String username, String password);
    void onLogoutSelected();
    void onLatestPurchasedProductsSelected();
    void onViewRequestPricesSelected();
    void onWishListsSelected();
    void onCustomerHistorySelected();
    void onPendingInvoicesSelected();
    void onPendingGirosSelected();
    void onSearchSelected();
    void onTrackingOrdersSelected();
    void onContactByMailSelected();
    void onManagementOfIncidentsSelected();
    void onBrochuresSelected();
    void onDownloadsSelected();
    void onUpdateGPSSelected();
    void onAboutUsSelected();
    void onContactSelected();
    void onLegalSelected();
    void onEditAccountSelected();
    void onInvoiceDataSelected();
    void onChangePasswordSelected();
    void onShippingDataSelected();
    void onDeleteAccountSelected();
    void onModel347Selected();
    void onShippingCostSelected();
    void onShoppingCartSelected();
    void onResetPassword();
    void onSignUp();
}

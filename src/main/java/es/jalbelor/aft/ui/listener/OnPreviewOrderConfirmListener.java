package es.jalbelor.aft.ui.listener;

/**
 * Opens the payment page of an order paid by card: its URL, with headers and body when the page is posted.
 */
public interface OnPreviewOrderConfirmListener {
    void openURLPayment(String url, String headers, String body);
}

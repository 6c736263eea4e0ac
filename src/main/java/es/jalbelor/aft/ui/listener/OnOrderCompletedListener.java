package es.jalbelor.aft.ui.listener;

/**
 * Told when an order is made, with the title and message to show.
 */
public interface OnOrderCompletedListener {
    void onOrderCompleted(String title, String message);

    void openURLPayment(String url, String headers, String body);
}

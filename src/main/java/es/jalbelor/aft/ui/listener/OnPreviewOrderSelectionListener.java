package es.jalbelor.aft.ui.listener;

/**
 * Opens the order preview of the cart.
 */
public interface OnPreviewOrderSelectionListener {
    void onPreviewOrderSelected();
}

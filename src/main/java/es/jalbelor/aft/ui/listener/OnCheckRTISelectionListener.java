package es.jalbelor.aft.ui.listener;

/**
 * Checks the delivery point of the order before its preview.
 */
public interface OnCheckRTISelectionListener {
    void onCheckRTISelected();
}

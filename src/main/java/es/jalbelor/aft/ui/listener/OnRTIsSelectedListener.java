package es.jalbelor.aft.ui.listener;

/**
 * Told when the delivery point of the order is chosen.
 */
public interface OnRTIsSelectedListener {
    void onRTIsSelected();
}

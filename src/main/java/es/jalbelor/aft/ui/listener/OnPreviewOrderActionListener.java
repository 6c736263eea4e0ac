/*
 * One method per preview action; only onSetDropshipping carries a value, the new state.
 */
package es.jalbelor.aft.ui.listener;

/**
 * Actions of the order preview.
 */
public interface OnPreviewOrderActionListener {
    void onSendPDFOrderSelected();

    void onConfirmOrderSelected();

    void onChangeRTIsSelected();

    void onSolveNoStockSelected();

    void onSetDropshipping(boolean status);
}

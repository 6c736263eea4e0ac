/*
 * Notifies that a filter was chosen; the filter itself is not passed.
 */
package es.jalbelor.aft.ui.listener;

public interface OnFilterSelectionListener {
    void onFilterSelected();
}

/*
 * Reports a brand choice as an index together with the list that index points into.
 */
package es.jalbelor.aft.ui.listener;

import java.util.List;

public interface OnBrandSelectionListener {
    void onBrandSelected(int position, List<String> brands);
}

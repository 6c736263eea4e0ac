/*
 * Callback invoked with the brochure the user picked.
 */
package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.brochure.model.Brochure;

public interface OnBrochureSelectionListener {
    void onBrochureSelected(Brochure brochure);
}

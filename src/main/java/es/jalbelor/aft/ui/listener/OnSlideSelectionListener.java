/*
 * Callback invoked with the slide the user picked.
 */
package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.slider.model.Slide;

public interface OnSlideSelectionListener {
    void onSlideSelected(Slide slide);
}

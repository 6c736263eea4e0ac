package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.SelectedRTI;

import java.util.List;

/**
 * Stores the delivery point chosen for the order.
 */
public interface SetRTISelection {

    void execute(List<SelectedRTI> selectedRTIs, Callback callback);

    interface Callback {
        void onRTISelectionSet();

        void onErrorSettingRTISelection();
    }
}

package es.jalbelor.aft.domain.shoppingcart.logic.interfaces;

import es.jalbelor.aft.domain.shoppingcart.model.RTI;

import java.util.List;

/**
 * Gets the delivery points the customer may choose, the chosen one marked.
 */
public interface GetAvailableRTI {

    void execute(Callback callback);

    interface Callback {
        void onAvailableRTILoaded(List<RTI> rtis);

        void onErrorLoadingAvailableRTI();
    }
}

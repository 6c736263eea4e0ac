package es.jalbelor.aft.domain.common.logic.interfaces;

import es.jalbelor.aft.domain.common.model.PriceVisualization;

/**
 * Gives the price the customer chose to see.
 */
public interface GetPriceVisualization {
    PriceVisualization execute();
}

package es.jalbelor.aft.domain.settings.logic.interfaces;

/**
 * Gives the lowest subtotal, before taxes and shipping, an order may have.
 */
public interface GetMinimumOrderPrice {

    float execute();
}

package es.jalbelor.aft.domain.common.model;

/**
 * Which price the product screens show.
 */
public enum PriceVisualization {
    NONE,
    NET_PRICE,
    PUBLIC_PRICE
}

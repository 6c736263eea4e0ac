/*
 * Single-constant Filter for the recommended list. Given to FilterInteractor, it is stored as the
 * products order, since only BannerProductsOrder is routed apart.
 */
package es.jalbelor.aft.domain.common.model;

import es.jalbelor.aft.domain.common.model.interfaces.Filter;

/**
 * Orders of the recommended products list.
 */
public enum RecommendedProductsOrder implements Filter {
    DEFAULT("5");

    private final String value;

    RecommendedProductsOrder(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}

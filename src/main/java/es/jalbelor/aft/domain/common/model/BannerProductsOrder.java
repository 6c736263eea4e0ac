/*
 * Fixed banner orderings, exposed to the catalog through Filter.getValue. FilterInteractor stores
 * any of these in its banner slot by type and starts from RECENT_DESC.
 */
package es.jalbelor.aft.domain.common.model;

import es.jalbelor.aft.domain.common.model.interfaces.Filter;

/**
 * Orders of a banner's products, as "order|direction".
 */
public enum BannerProductsOrder implements Filter {
    RELEVANCE("relevancia|desc"),
    RECENT_DESC("fecha|desc"),
    PRICE_ASC("precio|asc"),
    PRICE_DESC("precio|desc");

    private final String value;

    BannerProductsOrder(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}

/*
 * Product-list orderings sent through Filter.getValue. DEFAULT is FilterInteractor's starting
 * products order, and any of these constants set through it lands in the products slot.
 */
package es.jalbelor.aft.domain.common.model;

import es.jalbelor.aft.domain.common.model.interfaces.Filter;

/**
 * Orders of a product list.
 */
public enum ProductsOrder implements Filter {
    DEFAULT("0"),
    PRICE_ASC("precio_asc"),
    PRICE_DESC("precio_desc"),
    DESCRIPTION("descripcion");

    private final String value;

    ProductsOrder(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}

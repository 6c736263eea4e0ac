package es.jalbelor.aft.domain.common.model.interfaces;

/**
 * A value sent to the catalog to order or filter a product list.
 */
public interface Filter {
    String getValue();
}

package es.jalbelor.aft.domain.common.model;

/**
 * The kind of list a filter applies to.
 */
public enum FilterTarget {
    PRODUCTS,
    BANNERS
}

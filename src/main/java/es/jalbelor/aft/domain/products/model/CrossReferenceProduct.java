package es.jalbelor.aft.domain.products.model;

/**
 * A product related to another one, with the kind of relation.
 */
public class CrossReferenceProduct extends Product {

    /**
     * ACCESSORY, REPLACEMENT, SUBSTITUTE or IMPROVED_VERSION.
     */
    protected String crossReferenceType;

    public String getCrossReferenceType() {
        return crossReferenceType;
    }
}

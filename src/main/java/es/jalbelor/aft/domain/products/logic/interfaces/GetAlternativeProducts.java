package es.jalbelor.aft.domain.products.logic.interfaces;

/**
 * Lists what can stand in for a product that can no longer be sold: its valid clone and the
 * products of its family.
 */
public interface GetAlternativeProducts extends GenericGetProducts {

    void setProductCode(String productCode);
}

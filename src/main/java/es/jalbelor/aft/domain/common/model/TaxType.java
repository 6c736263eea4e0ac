package es.jalbelor.aft.domain.common.model;

/**
 * The indirect tax the customer pays: IGIC in the Canary Islands, IVA elsewhere.
 */
public enum TaxType {
    IGIC,
    IVA
}

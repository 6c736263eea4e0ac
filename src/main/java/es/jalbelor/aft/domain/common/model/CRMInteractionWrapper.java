package es.jalbelor.aft.domain.common.model;

/**
 * Body of the CRM post: the interaction under "interaccion".
 */
public class CRMInteractionWrapper {
    public CRMInteraction interaccion;

    public CRMInteractionWrapper(CRMInteraction interaccion) {
        this.interaccion = interaccion;
    }
}

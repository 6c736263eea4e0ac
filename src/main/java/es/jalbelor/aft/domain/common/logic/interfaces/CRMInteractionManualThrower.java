package es.jalbelor.aft.domain.common.logic.interfaces;

/**
 * A screen that reports its views to the CRM itself, when it chooses, rather than on opening.
 */
public interface CRMInteractionManualThrower extends CRMInteractionThrower {
}

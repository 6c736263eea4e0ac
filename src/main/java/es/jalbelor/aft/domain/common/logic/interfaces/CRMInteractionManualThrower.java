package es.jalbelor.aft.domain.common.logic.interfaces;

/**
 * A screen that reports its views to the CRM itself, when its data is known.
 */
public interface CRMInteractionManualThrower extends CRMInteractionThrower {
}

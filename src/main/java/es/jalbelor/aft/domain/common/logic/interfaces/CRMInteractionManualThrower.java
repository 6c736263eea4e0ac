package es.jalbelor.aft.domain.common.logic.interfaces;

/**
 * A screen that reports its CRM views itself, when its data is known.
 */
public interface CRMInteractionManualThrower extends CRMInteractionThrower {
}

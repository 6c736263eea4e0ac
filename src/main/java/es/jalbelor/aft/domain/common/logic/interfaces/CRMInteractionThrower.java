package es.jalbelor.aft.domain.common.logic.interfaces;

/**
 * A screen whose views are reported to the CRM; its class names the interaction.
 */
public interface CRMInteractionThrower {
}

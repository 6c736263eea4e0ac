package es.jalbelor.aft.domain.settings.logic.interfaces;

/**
 * Gives "S" when the customer may type the email of a stock notice, anything else when the
 * agent's email is used.
 */
public interface GetAllowNotifyForProduct {
    String execute();
}

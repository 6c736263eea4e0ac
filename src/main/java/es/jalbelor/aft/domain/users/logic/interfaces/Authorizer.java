package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Gives the value of the Authorization header for the current session.
 */
public interface Authorizer {
    String execute();
}

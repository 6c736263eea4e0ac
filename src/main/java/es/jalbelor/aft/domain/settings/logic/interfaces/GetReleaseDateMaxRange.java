package es.jalbelor.aft.domain.settings.logic.interfaces;

/**
 * Gives how many days after its release a product is still shown as new.
 */
public interface GetReleaseDateMaxRange {
    int execute();
}

package es.jalbelor.aft.domain.settings.logic.interfaces;

/**
 * Gives the URL of a category's image.
 */
public interface GetImageForCategory {
    String execute(int categoryId);
}

package es.jalbelor.aft.domain.settings.logic.interfaces;

/**
 * Gives the URL of a product's image.
 */
public interface GetImageForProductID {

    enum ImageSize {
        SMALL,
        LARGE
    }

    /**
     * The small main image.
     */
    String execute(String code);

    String execute(String code, ImageSize size);

    /**
     * One of the additional images, counted from 1.
     */
    String execute(String code, int index, ImageSize size);
}

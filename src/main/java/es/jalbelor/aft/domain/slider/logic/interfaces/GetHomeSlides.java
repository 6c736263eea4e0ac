package es.jalbelor.aft.domain.slider.logic.interfaces;

import es.jalbelor.aft.domain.slider.model.HomeSlides;

/**
 * Loads the slides, the deal of the day and the offer by amount of the home.
 */
public interface GetHomeSlides {

    void execute(Callback callback);

    interface Callback {
        void onHomeSlidesLoaded(HomeSlides slides);

        void onErrorLoadingHomeSlides();
    }
}

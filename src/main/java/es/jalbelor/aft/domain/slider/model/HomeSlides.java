package es.jalbelor.aft.domain.slider.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the top of the home shows: the slides, the deal of the day (may be null) and the text of
 * the offer by amount (may be null).
 */
public class HomeSlides {

    public List<Slide> slides = new ArrayList<>();
    public DealOfTheDaySlide dealOfTheDay;
    public String offerByAmount;
}

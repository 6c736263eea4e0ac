package es.jalbelor.aft.domain.slider.model;

/**
 * The slide of the deal of the day.
 */
public class DealOfTheDaySlide extends Slide {
}

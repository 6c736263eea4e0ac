package es.jalbelor.aft.ui.listener;

/**
 * "See all" of the promotions strip.
 */
public interface OnViewPromotionsListener {
    void onViewAllPromotions();
}

package es.jalbelor.aft.ui.listener;

/**
 * "View all" actions for the product sections, one method for each section.
 */
public interface OnViewProductsListener {
    /* Default sale. */
    void onViewAllSaleProducts();

    /* YellowDot sale. */
    void onViewAllYellowDotProducts();

    /* RedDot sale. */
    void onViewAllRedDotProducts();

    /* Replacement product. */
    void onViewAllRestockProducts();

    /* Latest products. */
    void onViewAllLatestProducts();

    /* Top products. */
    void onViewAllTopProducts();

    void onViewAllOffersProducts();

    void onViewAllWithGiftProducts();

    void onViewAllRecommendedProducts();
}

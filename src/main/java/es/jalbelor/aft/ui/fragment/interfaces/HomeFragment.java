package es.jalbelor.aft.ui.fragment.interfaces;

/**
 * What the home screen asks of its content fragment.
 */
public interface HomeFragment {

    void reloadProducts();

    void reloadDealOfTheDay();

    void reloadOfferByAmount();

    void refreshAfterLogin();
}

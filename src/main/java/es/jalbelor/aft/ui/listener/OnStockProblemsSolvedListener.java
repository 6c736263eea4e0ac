package es.jalbelor.aft.ui.listener;

/**
 * Told when the stock problems of the order were dealt with.
 */
public interface OnStockProblemsSolvedListener {
    void onStockSolved();
}

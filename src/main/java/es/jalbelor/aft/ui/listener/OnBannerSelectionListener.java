/*
 * Callback invoked with the banner the user picked.
 */
package es.jalbelor.aft.ui.listener;

import es.jalbelor.aft.domain.products.model.Banner;

public interface OnBannerSelectionListener {
    void onBannerSelected(Banner banner);
}

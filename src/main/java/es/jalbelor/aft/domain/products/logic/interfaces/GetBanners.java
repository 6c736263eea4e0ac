package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Banner;

import java.util.List;

/**
 * Loads the promotions shown in the app.
 */
public interface GetBanners {

    void execute(Callback callback);

    interface Callback {
        /**
         * ok is false, and banners null, when they could not be loaded.
         */
        void onBannersLoad(List<Banner> banners, boolean ok);
    }
}

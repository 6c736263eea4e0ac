/*
 * Loads banners as soon as the view is set and shows either the list or an error, with the loading
 * indicator shown before the request and hidden when it answers.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.products.logic.interfaces.GetBanners;
import es.jalbelor.aft.domain.products.model.Banner;

import java.util.List;

import javax.inject.Inject;

public class BannersPresenter implements GetBanners.Callback {

    protected BannersView view;

    protected GetBanners getBanners;

    @Inject public BannersPresenter(GetBanners getBanners) {
        this.getBanners = getBanners;
    }

    public void initialize(BannersView view) {
        this.view = view;
        loadBanners();
    }

    protected void loadBanners() {
        view.showLoading();
        getBanners.execute(this);
    }

    @Override
    public void onBannersLoad(List<Banner> banners, boolean forcing) {
        view.hideLoading();
        if (forcing) {
            view.showBannerList(banners);
        } else {
            view.showErrorLoadingBanners();
        }
    }

    public interface BannersView {
        void showLoading();
        void hideLoading();
        void showErrorLoadingBanners();
        void showBannerList(List<Banner> banners);
    }
}

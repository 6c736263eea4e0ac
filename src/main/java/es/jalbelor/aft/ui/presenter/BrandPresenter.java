/*
 * Fetches brand names through GetBrands and hands them to a BrandView, with the loading indicator
 * shown in the meantime. initialize must be called first with a non-null view, and loading starts
 * only when loadBrands is called.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.brands.logic.interfaces.GetBrands;

import java.util.List;

import javax.inject.Inject;

public class BrandPresenter implements GetBrands.Callback {

    protected BrandView view = null;

    /**
     * Holds the most recently loaded list; null until the first success.
     */
    protected List<String> brandList = null;

    //Getting brands
    protected GetBrands getBrands;

    @Inject
    public BrandPresenter(GetBrands getBrands) {
        //Dependencies
        this.getBrands = getBrands;
    }

    public void initialize(BrandView view) {
        if (view == null) throw new IllegalArgumentException("BrandPresenter view must not be null");
        this.view = view;
    }

    /**
     * Both callbacks hide the loading indicator again, so each request ends with it hidden,
     * whether it fails or succeeds.
     */
    public void loadBrands() {
        view.showLoading();
        this.getBrands.execute(this);
    }

    @Override
    public void onErrorLoadingBrands() {
        view.hideLoading();
        view.showErrorLoadingBrands();
    }

    @Override
    public void onBrandsLoaded(List<String> brands) {
        view.hideLoading();
        this.brandList = brands;
        view.showBrands(this.brandList);
    }

    public interface BrandView {
        void showLoading();
        void hideLoading();
        void showErrorLoadingBrands();
        void showBrands(List<String> brands);
    }
}

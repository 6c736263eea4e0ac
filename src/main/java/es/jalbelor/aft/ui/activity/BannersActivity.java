/*
 * Lists promotional banners and leaves loading and errors to the presenter. The presenter calls
 * back through the BannersView methods to show or hide the spinner, report a failure or hand over
 * the list. It is started only after the adapter is attached to the recycler, so its callbacks
 * find the adapter in place. A selected banner is first posted to the analytics repository as a
 * view and then opens its product list.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import butterknife.BindView;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.ui.adapter.BannersAdapter;
import es.jalbelor.aft.ui.listener.OnBannerSelectionListener;
import es.jalbelor.aft.ui.presenter.BannersPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The promotions; a tap opens the banner's product list.
 */
public class BannersActivity extends BaseActivity implements BannersPresenter.BannersView, OnBannerSelectionListener {

    @BindView(R.id.toolbar_primary) Toolbar toolbar = null;
    @BindView(R.id.list_recycler) RecyclerView recycler = null;
    @BindView(R.id.loading_view) View loadingView = null;

    /**
     * Injected by BaseActivity.onCreate before the presenter is initialized below.
     */
    @Inject BannersPresenter presenter;

    protected BannersAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, BannersActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        setTitle(R.string.promotions);

        adapter = new BannersAdapter(R.layout.view_banner_item, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        presenter.initialize(this);
    }

    @Override
    public void onBannerSelected(Banner banner) {
        // The view is posted before navigation, through the repository injected in BaseActivity.
        getCrmAnalyticsRepository().postBannerView(banner);
        // Both the banner's ID and the banner itself go to the product list.
        startActivity(AFTProductActivity.getLaunchIntentForBanner(this, banner.getId(), banner));
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorLoadingBanners() {
        // The adapter is not touched, so any list already shown stays in place.
        Snackbar.make(recycler, R.string.error_loading_banners, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showBannerList(List<Banner> banners) {
        adapter.setBanners(banners);
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }
}

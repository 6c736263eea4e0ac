/*
 * Loads banners through the catalog service, keeps only those marked available for this app and
 * delivers them to the caller's callback on the UI thread. execute stores the callback and passes
 * this interactor to the executor. The filtered success result and the error hook both end in
 * onResult, which posts to uiThread.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBanners;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetBannersInteractor extends RetryableInteractor implements GetBanners {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private Callback callback;

    @Inject
    public GetBannersInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {

        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(Callback callback) {

        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {

        service.getBanners(authorizer.execute(), new retrofit.Callback<List<Banner>>() {

            @Override
            public void success(List<Banner> banners, Response response) {

                List<Banner> available = new ArrayList<>();

                // Filtering keeps the server's order; if no banner qualifies the callback still
                // gets an empty list with result true, unlike the error path's null with false.
                for(Banner banner : banners)
                    if(banner.availableInAftApp()) available.add(banner);

                onResult(available, true);
            }

            @Override
            public void failure(RetrofitError error) {

                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {

        onResult(null, false);
    }

    protected void onResult(List<Banner> banners, boolean result) {

        // The callback field is read when the posted task runs, not when it is posted, and
        // delivery is skipped if it is null at that moment.
        uiThread.post(() -> {

            Callback callback = this.callback;
            if (callback != null) callback.onBannersLoad(banners, result);
        });
    }
}

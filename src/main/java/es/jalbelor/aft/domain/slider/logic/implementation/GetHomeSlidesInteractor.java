/*
 * Fetches the home slides from the catalog service and hands them to a caller on the UI thread.
 * execute stores the callback and passes this interactor to the executor. performOperation sends
 * the request with the current authorizer.execute() value. The reply either posts the slides or
 * goes to the inherited handleError, and onOperationError posts the error callback.
 */
package es.jalbelor.aft.domain.slider.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.slider.logic.interfaces.GetHomeSlides;
import es.jalbelor.aft.domain.slider.model.HomeSlides;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the top of the home from the catalog.
 */
public class GetHomeSlidesInteractor extends RetryableInteractor implements GetHomeSlides {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Each execute replaces this field, and the reply handlers read it, so one instance serves one
     * load at a time.
     */
    private Callback callback;

    @Inject
    public GetHomeSlidesInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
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
        service.getHomeSlides(authorizer.execute(), new retrofit.Callback<HomeSlides>() {
            @Override
            public void success(HomeSlides slides, Response response) {
                // The slides object is passed on unchanged, so the callback must itself handle a
                // null deal of the day or offer text.
                uiThread.post(() -> callback.onHomeSlidesLoaded(slides));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingHomeSlides());
    }
}

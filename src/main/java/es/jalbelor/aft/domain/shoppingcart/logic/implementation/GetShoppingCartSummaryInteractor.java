/*
 * Fetches the cart's line count and total from the cart service and stores the result in the
 * session repository. It then reports the result to a caller on the UI thread. execute keeps the
 * callback and passes this interactor to the executor, and performOperation makes the request. A
 * failed request goes through the inherited handleError, and onOperationError posts the error
 * callback.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartSummary;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the cart summary and keeps it in the session, where the CRM reads it.
 */
public class GetShoppingCartSummaryInteractor extends RetryableInteractor implements GetShoppingCartSummary {

    private final Authorizer authorizer;
    private final ShoppingCartService service;
    private final SessionRepository sessionRepository;
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Each execute replaces this callback, and the reply handlers read whichever one is current
     * when they run.
     */
    private Callback callback;

    @Inject
    public GetShoppingCartSummaryInteractor(Authorizer authorizer, ShoppingCartService service, SessionRepository sessionRepository,
                                            Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.sessionRepository = sessionRepository;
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
        service.getShoppingCartSummary(authorizer.execute(), new retrofit.Callback<ShoppingCartSummary>() {
            @Override
            public void success(ShoppingCartSummary summary, Response response) {
                // The summary is stored before the UI post, so anything reading the session when
                // the callback runs already sees it. On failure nothing is stored, and any earlier
                // summary stays in the session.
                sessionRepository.setShoppingCartSummary(summary);

                uiThread.post(() -> callback.onShoppingCartSummaryLoaded(summary));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        // A failure is reported only to the caller and leaves the session repository untouched.
        uiThread.post(() -> callback.onErrorLoadingShoppingCartSummary());
    }
}

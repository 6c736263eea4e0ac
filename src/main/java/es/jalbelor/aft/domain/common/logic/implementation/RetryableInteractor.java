package es.jalbelor.aft.domain.common.logic.implementation;

import es.jalbelor.aft.executor.interfaces.Interactor;
import es.jalbelor.aft.util.Crashlytics;

import retrofit.RetrofitError;

/**
 * Base of the interactors that call the network: a failed call is repeated a bounded number of
 * times before {@link #onOperationError()} reports it once.
 */
public abstract class RetryableInteractor implements Interactor {

    /**
     * Attempts made for one execution, the first one included.
     */
    protected static final int MAX_ATTEMPTS = 3;

    private int attempts = 0;

    @Override
    public void run() {
        attempts = 0;

        performOperation();
    }

    /**
     * Called from a failed network callback: runs the operation again while attempts remain,
     * otherwise reports the error.
     */
    protected void handleError(RetrofitError error) {
        attempts++;

        if (attempts < MAX_ATTEMPTS) {
            performOperation();
        } else {
            Crashlytics.logException(error);

            onOperationError();
        }
    }

    protected abstract void performOperation();

    protected abstract void onOperationError();
}

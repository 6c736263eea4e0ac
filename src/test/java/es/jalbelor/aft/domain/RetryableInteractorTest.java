/*
 * Checks RetryableInteractor's retry bound through a subclass that reports an error on every
 * attempt. One run is expected to make three attempts and report a single error. A second run on
 * the same object must make three more attempts and one more error.
 */
package es.jalbelor.aft.domain;

import static org.junit.Assert.assertEquals;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;

@RunWith(RobolectricTestRunner.class)
public class RetryableInteractorTest {

    /**
     * Fails every attempt, as a call to an unreachable server does.
     */
    private static class AlwaysFailing extends RetryableInteractor {
        /**
         * Never reset, so the counts add up over runs; the second run's checks are cumulative,
         * hence 6 and 2.
         */
        int attempts = 0;
        int errors = 0;

        @Override
        protected void performOperation() {
            attempts++;
            // Each attempt fails through handleError with a RetrofitError wrapping a
            // RuntimeException, the failure the base class is expected to retry.
            handleError(RetrofitError.unexpectedError("http://127.0.0.1/", new RuntimeException("down")));
        }

        @Override
        protected void onOperationError() {
            errors++;
        }
    }

    @Test
    public void retriesABoundedNumberOfTimesThenReportsOnce() {
        AlwaysFailing interactor = new AlwaysFailing();

        interactor.run();
        // Three attempts in total, but the error callback only after the last of them.
        assertEquals(3, interactor.attempts);
        assertEquals(1, interactor.errors);

        // A new run starts counting again.
        interactor.run();
        assertEquals(6, interactor.attempts);
        assertEquals(2, interactor.errors);
    }
}

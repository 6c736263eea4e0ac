/*
 * Runs each interactor's run on one of three pool threads; when all three are busy, more work
 * waits in the pool's queue.
 */
package es.jalbelor.aft.executor.implementation;

import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.Interactor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Executor backed by a small pool of background threads.
 */
@Singleton
public class ThreadExecutor implements Executor {

    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    @Inject
    public ThreadExecutor() {
    }

    @Override
    public void run(final Interactor interactor) {
        // Rejects null on the caller's thread, before anything is queued.
        if (interactor == null) {
            throw new IllegalArgumentException("Interactor to execute must not be null");
        }

        // The method reference delays the call to run until a pool thread takes the task.
        pool.execute(interactor::run);
    }
}

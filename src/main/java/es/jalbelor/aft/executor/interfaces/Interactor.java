package es.jalbelor.aft.executor.interfaces;

/**
 * A unit of work that an {@link Executor} runs off the UI thread.
 */
public interface Interactor {
    void run();
}

package es.jalbelor.aft.executor.interfaces;

/**
 * Runs interactors on a background thread.
 */
public interface Executor {
    void run(Interactor interactor);
}

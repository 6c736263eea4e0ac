package es.jalbelor.aft.executor.interfaces;

/**
 * Posts results back to the main thread.
 */
public interface UIThread {
    void post(Runnable runnable);
}

package es.jalbelor.aft.domain;

/**
 * Callback carrying a single result.
 */
public interface GenericCallback<T> {
    void call(T result);
}

package es.jalbelor.aft.domain.common.logic.interfaces;

import es.jalbelor.aft.domain.common.model.interfaces.Filter;

/**
 * Chooses the order of the product lists.
 */
public interface SetFilter {
    void execute(Filter filter);
}

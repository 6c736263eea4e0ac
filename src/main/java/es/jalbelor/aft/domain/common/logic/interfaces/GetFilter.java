package es.jalbelor.aft.domain.common.logic.interfaces;

import es.jalbelor.aft.domain.common.model.FilterTarget;
import es.jalbelor.aft.domain.common.model.interfaces.Filter;

/**
 * Gives the order chosen for a kind of list; its default when none was chosen.
 */
public interface GetFilter {
    Filter execute(FilterTarget target);
}

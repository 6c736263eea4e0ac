package es.jalbelor.aft.domain.settings.repository;

import es.jalbelor.aft.domain.settings.model.LocalConfig;

/**
 * Holds the local configuration; changes are made on the object it returns.
 */
public interface LocalConfigRepository {

    LocalConfig getLocalConfig();
}

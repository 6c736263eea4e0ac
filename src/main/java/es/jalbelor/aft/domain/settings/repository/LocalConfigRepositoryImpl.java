package es.jalbelor.aft.domain.settings.repository;

import es.jalbelor.aft.domain.settings.model.LocalConfig;

import javax.inject.Inject;

/**
 * Keeps the local configuration in memory for as long as the app runs.
 */
public class LocalConfigRepositoryImpl implements LocalConfigRepository {

    private final LocalConfig localConfig = new LocalConfig();

    @Inject
    public LocalConfigRepositoryImpl() {
    }

    @Override
    public LocalConfig getLocalConfig() {
        return localConfig;
    }
}

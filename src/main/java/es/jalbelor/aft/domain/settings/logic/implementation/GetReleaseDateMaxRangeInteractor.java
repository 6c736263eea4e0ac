/*
 * Reads the number of days from the stored shop settings on each call.
 */
package es.jalbelor.aft.domain.settings.logic.implementation;

import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;

import javax.inject.Inject;

/**
 * Reads the range from the shop settings; 0 (nothing is new) before the first login.
 */
public class GetReleaseDateMaxRangeInteractor implements GetReleaseDateMaxRange {

    private final SettingsRepository settingsRepository;

    @Inject
    public GetReleaseDateMaxRangeInteractor(SettingsRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    @Override
    public int execute() {
        Settings settings = settingsRepository.getSettings();
        // Missing settings give 0 rather than an error. Any stored value passes through unchanged.
        return settings != null ? settings.getReleaseDateMaxRange() : 0;
    }
}

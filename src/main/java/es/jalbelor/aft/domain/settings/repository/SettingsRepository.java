package es.jalbelor.aft.domain.settings.repository;

import es.jalbelor.aft.domain.settings.model.Settings;

/**
 * Store of the shop settings received at login.
 */
public interface SettingsRepository {

    /**
     * Null until the first login.
     */
    Settings getSettings();

    void setSettings(Settings settings);
}

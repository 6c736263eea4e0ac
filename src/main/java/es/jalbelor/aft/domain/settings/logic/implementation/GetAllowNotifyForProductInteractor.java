/*
 * Reads the stock-notice email flag from the stored shop settings each time it is called.
 */
package es.jalbelor.aft.domain.settings.logic.implementation;

import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;

import javax.inject.Inject;

/**
 * Reads the flag from the shop settings; never null.
 */
public class GetAllowNotifyForProductInteractor implements GetAllowNotifyForProduct {

    private final SettingsRepository settingsRepository;

    @Inject
    public GetAllowNotifyForProductInteractor(SettingsRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    @Override
    public String execute() {
        Settings settings = settingsRepository.getSettings();
        // Both the settings and the flag are checked, so callers can compare the result with a
        // string without a null check. With no settings stored, or with no flag in them, this
        // yields "N".
        return settings != null && settings.getAllowNotifyForProduct() != null ? settings.getAllowNotifyForProduct() : "N";
    }
}

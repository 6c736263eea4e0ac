package es.jalbelor.aft.domain.settings.logic.implementation;

import es.jalbelor.aft.domain.settings.logic.interfaces.GetMinimumOrderPrice;
import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;

import javax.inject.Inject;

/**
 * Reads the minimum order price from the shop settings; no minimum while they are not loaded.
 */
public class GetMinimumOrderPriceInteractor implements GetMinimumOrderPrice {

    private final SettingsRepository settingsRepository;

    @Inject
    public GetMinimumOrderPriceInteractor(SettingsRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    @Override
    public float execute() {
        Settings settings = settingsRepository.getSettings();
        return settings != null ? settings.getMinimumOrderPrice() : 0f;
    }
}

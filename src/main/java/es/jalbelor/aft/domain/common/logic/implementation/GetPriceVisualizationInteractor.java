/*
 * Maps the stored settings string onto PriceVisualization by exact constant name.
 */
package es.jalbelor.aft.domain.common.logic.implementation;

import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.common.model.PriceVisualization;
import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;

import javax.inject.Inject;

/**
 * Reads the price visualization from the shop settings; the net price when none is set.
 */
public class GetPriceVisualizationInteractor implements GetPriceVisualization {

    private final SettingsRepository settingsRepository;

    @Inject
    public GetPriceVisualizationInteractor(SettingsRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    @Override
    public PriceVisualization execute() {
        Settings settings = settingsRepository.getSettings();
        // Both null cases are checked first because valueOf(null) throws NullPointerException,
        // which the catch below does not handle.
        if (settings == null || settings.getPriceVisualization() == null) {
            return PriceVisualization.NET_PRICE;
        }
        try {
            // valueOf is case-sensitive and matches the constant name. PUBLIC_PRICE maps to
            // PUBLIC_PRICE, but public_price throws IllegalArgumentException and falls to
            // NET_PRICE below.
            return PriceVisualization.valueOf(settings.getPriceVisualization());
        } catch (IllegalArgumentException e) {
            return PriceVisualization.NET_PRICE;
        }
    }
}

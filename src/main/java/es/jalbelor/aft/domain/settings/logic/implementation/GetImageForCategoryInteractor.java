/*
 * Reads the stored shop settings on each call and turns a category id into the path of its
 * picture, so a change in the stored settings takes effect on the next call.
 */
package es.jalbelor.aft.domain.settings.logic.implementation;

import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForCategory;
import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;

import javax.inject.Inject;

/**
 * Builds category image URLs under the images URL of the shop settings: categorias/ID.jpg.
 */
public class GetImageForCategoryInteractor implements GetImageForCategory {

    private final SettingsRepository settingsRepository;

    @Inject
    public GetImageForCategoryInteractor(SettingsRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    @Override
    public String execute(int categoryId) {
        Settings settings = settingsRepository.getSettings();
        // No slash is added, so the images URL must end in one. With "imgs/" and id 7 the result
        // is "imgs/categorias/7.jpg"; with no settings or no URL it is just "categorias/7.jpg".
        return (settings != null && settings.getImagesURL() != null ? settings.getImagesURL() : "") + "categorias/" + categoryId + ".jpg";
    }
}

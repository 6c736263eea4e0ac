/*
 * Turns a product code into image URLs. The three execute overloads share the imagesURL prefix and
 * differ only in the file-name pattern, and the one-argument form passes SMALL to the two-argument
 * one. Settings are read again on every call.
 */
package es.jalbelor.aft.domain.settings.logic.implementation;

import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Builds image URLs under the images URL of the shop settings: CODE_SIZE.jpg for the main image
 * and CODE_INDEX_SIZE.jpg for the additional ones.
 */
public class GetImageForProductIDInteractor implements GetImageForProductID {

    private final SettingsRepository settingsRepository;

    @Inject
    public GetImageForProductIDInteractor(SettingsRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    @Override
    public String execute(String code) {
        return execute(code, ImageSize.SMALL);
    }

    @Override
    public String execute(String code, ImageSize size) {
        // Locale.ROOT keeps the size name as "small" or "large" whatever the device language. Code
        // "ABC" with LARGE gives the prefix plus "ABC_large.jpg".
        return imagesURL() + code + "_" + size.name().toLowerCase(Locale.ROOT) + ".jpg";
    }

    @Override
    public String execute(String code, int index, ImageSize size) {
        // The index goes in unchanged between code and size: code "ABC", index 2 and SMALL give
        // the prefix plus "ABC_2_small.jpg".
        return imagesURL() + code + "_" + index + "_" + size.name().toLowerCase(Locale.ROOT) + ".jpg";
    }

    private String imagesURL() {
        Settings settings = settingsRepository.getSettings();
        // The prefix is empty only while no settings are stored.
        return settings != null ? settings.getImagesURL() : "";
    }
}

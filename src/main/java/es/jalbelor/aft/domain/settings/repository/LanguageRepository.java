package es.jalbelor.aft.domain.settings.repository;

import es.jalbelor.aft.domain.settings.model.Language;

/**
 * The languages the shop works in, by their id in the settings.
 */
public interface LanguageRepository {
    Language getLanguage(int id);
}

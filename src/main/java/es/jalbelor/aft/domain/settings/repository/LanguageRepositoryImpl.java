/*
 * Maps a language id from the settings to a fixed table of four languages by linear search.
 */
package es.jalbelor.aft.domain.settings.repository;

import es.jalbelor.aft.domain.settings.model.Language;

import javax.inject.Inject;

/**
 * The shop's languages; an unknown id falls back to Spanish, the shop's own language.
 */
public class LanguageRepositoryImpl implements LanguageRepository {

    /**
     * Order matters: the first entry is the one returned for any unknown id.
     */
    private static final Language[] LANGUAGES = {
            new Language(1, "es"),
            new Language(2, "en"),
            new Language(3, "pt"),
            new Language(4, "fr")
    };

    @Inject
    public LanguageRepositoryImpl() {
    }

    @Override
    public Language getLanguage(int id) {
        for (Language language : LANGUAGES) {
            if (language.getId() == id) {
                return language;
            }
        }
        // Reached only when no id matches: id 9 gives the language with id 1, code "es".
        return LANGUAGES[0];
    }
}

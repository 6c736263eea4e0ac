/*
 * Stores a language code in the default shared preferences and applies it to the JVM default
 * locale and to a context's resource configuration. setLocale reapplies the stored choice;
 * setNewLocale stores and then applies. With nothing stored, getLanguage falls back to
 * Locale.getDefault. Every apply changes that default, so the fallback reports the last language
 * applied, not the device's.
 */
package es.jalbelor.aft.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the language chosen for the app and applies it to contexts.
 */
public class LocaleManager {

    private static final String LANGUAGE_KEY = "LocaleManager.LANGUAGE";

    private final SharedPreferences preferences;

    public LocaleManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Context setLocale(Context context) {
        return updateResources(context, getLanguage());
    }

    /**
     * Stores the language (ISO 639-1 code) and applies it to the given context.
     */
    public Context setNewLocale(Context context, String language) {
        // commit writes synchronously, so the choice is on disk before resources change.
        preferences.edit().putString(LANGUAGE_KEY, language).commit();
        return updateResources(context, language);
    }

    public String getLanguage() {
        return preferences.getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    private Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The context passed in is updated in place and returned as is.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }
}

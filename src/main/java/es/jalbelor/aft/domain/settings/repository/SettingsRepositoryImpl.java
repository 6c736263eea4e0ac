/*
 * Persists the shop settings as one JSON string in a private shared-preferences file. Gson
 * serialises the settings on write and parses them again on every read.
 */
package es.jalbelor.aft.domain.settings.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import es.jalbelor.aft.domain.settings.model.Settings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the settings in shared preferences as JSON.
 */
@Singleton
public class SettingsRepositoryImpl implements SettingsRepository {

    private static final String KEY_SETTINGS = "settings";

    private final SharedPreferences preferences;

    @Inject
    public SettingsRepositoryImpl(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @Override
    public Settings getSettings() {
        String json = preferences.getString(KEY_SETTINGS, null);
        // Each call parses a new Settings object, so changing the returned object does not change
        // what is stored; only setSettings does.
        return json != null ? new Gson().fromJson(json, Settings.class) : null;
    }

    @Override
    public void setSettings(Settings settings) {
        // commit() writes to disk before returning, unlike apply(), so the caller waits for the
        // write to finish.
        preferences.edit().putString(KEY_SETTINGS, new Gson().toJson(settings)).commit();
    }
}

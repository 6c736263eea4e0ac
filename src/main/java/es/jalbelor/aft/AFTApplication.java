package es.jalbelor.aft;

import android.app.Application;
import android.content.Context;

import es.jalbelor.aft.di.AppModule;
import es.jalbelor.aft.util.LocaleManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dagger.ObjectGraph;

/**
 * Holds the application-wide Dagger object graph, the locale manager and the store of intent
 * extras too large to travel in an Intent.
 */
public class AFTApplication extends Application {

    public static LocaleManager localeManager;

    protected ObjectGraph objectGraph;

    private final Map<String, Object> intentExtras = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        localeManager = new LocaleManager(base);
        super.attachBaseContext(localeManager.setLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        objectGraph = ObjectGraph.create(new AppModule(this));
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    /**
     * Keeps an object and returns the key under which {@link #getIntentExtra} gives it back.
     */
    public String putIntentExtra(Object extra) {
        String key = UUID.randomUUID().toString();
        intentExtras.put(key, extra);
        return key;
    }

    public Object getIntentExtra(String key, boolean remove) {
        return remove ? intentExtras.remove(key) : intentExtras.get(key);
    }
}

/*
 * Builds the root of the app's Dagger graph: the application hands itself in, the five included
 * area modules are merged with it, and this module supplies what they lean on. That means the
 * Context, the background and main-thread executors, the single RestAdapter from which every
 * Retrofit service is created, and the settings and analytics repositories. complete = false lets
 * bindings name types bound in other modules, and library = true lets bindings go unused without a
 * graph error.
 */
package es.jalbelor.aft.di;

import android.content.Context;

import es.jalbelor.aft.AFTApplication;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.repository.CRMAnalyticsRepository;
import es.jalbelor.aft.domain.common.repository.CRMAnalyticsRepositoryImpl;
import es.jalbelor.aft.domain.settings.logic.implementation.GetImageForProductIDInteractor;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.repository.LanguageRepository;
import es.jalbelor.aft.domain.settings.repository.LanguageRepositoryImpl;
import es.jalbelor.aft.domain.settings.repository.SettingsRepository;
import es.jalbelor.aft.domain.settings.repository.SettingsRepositoryImpl;
import es.jalbelor.aft.executor.implementation.MainThread;
import es.jalbelor.aft.executor.implementation.ThreadExecutor;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CRMAnalyticsService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

/**
 * Application-wide bindings: context, threads, network and settings. Each area of the app adds
 * its own module.
 */
@Module(
        includes = {
                UsersModule.class,
                ProductsModule.class,
                ShoppingCartModule.class,
                OrdersModule.class,
                IncidentsModule.class
        },
        complete = false,
        library = true
)
public class AppModule {

    /**
     * The system property that points the app at another API server.
     */
    public static final String API_URL_PROPERTY = "aft.api.url";

    private final AFTApplication application;

    public AppModule(AFTApplication application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        // Any Context injected through this graph is the application itself, not an activity, so
        // it stays valid for the app's whole life.
        return application;
    }

    @Provides
    @Singleton
    Executor provideExecutor(ThreadExecutor executor) {
        // Dagger resolves the concrete ThreadExecutor, and this method republishes it under the
        // Executor interface; @Singleton makes every injection share that one executor.
        return executor;
    }

    @Provides
    @Singleton
    UIThread provideUIThread(MainThread uiThread) {
        return uiThread;
    }

    @Provides
    @Singleton
    RestAdapter provideRestAdapter() {
        // The property is read only the first time a RestAdapter is requested, and @Singleton then
        // keeps that adapter, so setting the property later has no effect on this graph. An unset
        // or empty value falls back to the api_url string resource.
        String url = System.getProperty(API_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = application.getString(R.string.api_url);
        }

        return new RestAdapter.Builder().setEndpoint(url).build();
    }

    @Provides
    @Singleton
    SettingsRepository provideSettingsRepository(SettingsRepositoryImpl repository) {
        return repository;
    }

    @Provides
    LanguageRepository provideLanguageRepository(LanguageRepositoryImpl repository) {
        return repository;
    }

    @Provides
    GetImageForProductID provideGetImageForProductID(GetImageForProductIDInteractor interactor) {
        return interactor;
    }

    @Provides
    CRMAnalyticsService provideCRMAnalyticsService(RestAdapter restAdapter) {
        // Unscoped, so each injection calls create again for a fresh Retrofit proxy, though all of
        // them talk to the one adapter's endpoint.
        return restAdapter.create(CRMAnalyticsService.class);
    }

    @Provides
    @Singleton
    CRMAnalyticsRepository provideCRMAnalyticsRepository(CRMAnalyticsRepositoryImpl repository) {
        return repository;
    }
}

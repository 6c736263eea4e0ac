/*
 * Wires the incident screens listed in injects to the incident use cases. Each interactor
 * interface is bound to its implementation class, the Retrofit IncidentsService is made from the
 * RestAdapter that AppModule provides, and one IncidentRepository is kept for the graph. Injecting
 * a class that no module of the graph lists in injects fails at run time, so a new incident screen
 * must be added to that list.
 */
package es.jalbelor.aft.di;

import es.jalbelor.aft.domain.incidents.logic.implementation.AltaIncidenciaInteractor;
import es.jalbelor.aft.domain.incidents.logic.implementation.CerrarIncidenciaInteractor;
import es.jalbelor.aft.domain.incidents.logic.implementation.EnviarAdjuntoIncidenciaInteractor;
import es.jalbelor.aft.domain.incidents.logic.implementation.EnviarMensajeIncidenciaInteractor;
import es.jalbelor.aft.domain.incidents.logic.implementation.GetIncidenciaInteractor;
import es.jalbelor.aft.domain.incidents.logic.implementation.GetIncidenciasInteractor;
import es.jalbelor.aft.domain.incidents.logic.implementation.GetTiposIncidenciaInteractor;
import es.jalbelor.aft.domain.incidents.logic.interfaces.AltaIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.CerrarIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.EnviarAdjuntoIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.EnviarMensajeIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetIncidencias;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetTiposIncidencia;
import es.jalbelor.aft.domain.incidents.repository.IncidentRepository;
import es.jalbelor.aft.domain.incidents.repository.IncidentRepositoryImpl;
import es.jalbelor.aft.network.IncidentsService;
import es.jalbelor.aft.ui.activity.IncidentDetailActivity;
import es.jalbelor.aft.ui.activity.ManagementOfIncidentsActivity;
import es.jalbelor.aft.ui.activity.NewIncidentActivity;
import es.jalbelor.aft.ui.fragment.IncidentDetailFragment;
import es.jalbelor.aft.ui.fragment.ManagementOfIncidentsFragment;
import es.jalbelor.aft.ui.fragment.NewIncidentFragment;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

/**
 * Bindings of the incidents area.
 */
@Module(
        injects = {
                IncidentDetailActivity.class,
                IncidentDetailFragment.class,
                ManagementOfIncidentsActivity.class,
                ManagementOfIncidentsFragment.class,
                NewIncidentActivity.class,
                NewIncidentFragment.class
        },
        complete = false,
        library = true
)
public class IncidentsModule {

    @Provides
    IncidentsService provideIncidentsService(RestAdapter restAdapter) {
        // The RestAdapter comes from AppModule, which is why the module is marked complete =
        // false; the service proxy is created anew on every injection.
        return restAdapter.create(IncidentsService.class);
    }

    /**
     * One repository for the app: the types loaded by one screen name the incidents of another.
     */
    @Provides
    @Singleton
    IncidentRepository provideIncidentRepository(IncidentRepositoryImpl repository) {
        // With @Singleton, any interactor that asks for IncidentRepository receives this same
        // instance within the graph.
        return repository;
    }

    @Provides
    GetIncidencias provideGetIncidencias(GetIncidenciasInteractor interactor) {
        // Unscoped: each injection gets whatever Dagger builds for GetIncidenciasInteractor, and
        // this binding adds no caching of its own.
        return interactor;
    }

    @Provides
    GetIncidencia provideGetIncidencia(GetIncidenciaInteractor interactor) {
        return interactor;
    }

    @Provides
    GetTiposIncidencia provideGetTiposIncidencia(GetTiposIncidenciaInteractor interactor) {
        return interactor;
    }

    @Provides
    AltaIncidencia provideAltaIncidencia(AltaIncidenciaInteractor interactor) {
        // Each interface may be bound by only one module of the graph; Dagger 1 rejects a second
        // binding of AltaIncidencia unless a module declares overrides.
        return interactor;
    }

    @Provides
    EnviarMensajeIncidencia provideEnviarMensajeIncidencia(EnviarMensajeIncidenciaInteractor interactor) {
        return interactor;
    }

    @Provides
    EnviarAdjuntoIncidencia provideEnviarAdjuntoIncidencia(EnviarAdjuntoIncidenciaInteractor interactor) {
        return interactor;
    }

    @Provides
    CerrarIncidencia provideCerrarIncidencia(CerrarIncidenciaInteractor interactor) {
        return interactor;
    }
}

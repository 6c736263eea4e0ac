/*
 * Presents the incident list. reload shows the loading state and chains two use cases, first the
 * type load and then the incident load, with this presenter as the callback of each. The type
 * result is not used here: success and failure both start the incident load, whose result hides
 * the loading state. initialize only stores the view, so reload must follow it before anything is
 * fetched.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.incidents.logic.interfaces.GetIncidencias;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetTiposIncidencia;
import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the incident types, which name the type of each incident, and then the incidents. Without
 * the types the incidents are still shown.
 */
public class ManagementOfIncidentsPresenter implements GetTiposIncidencia.Callback, GetIncidencias.Callback {

    public interface ManagementOfIncidentsView {
        void showLoading();

        void hideLoading();

        void showIncidents(List<Incidencia> incidencias);

        void showErrorLoadingIncidents();
    }

    private final GetTiposIncidencia getTiposIncidencia;
    private final GetIncidencias getIncidencias;

    private ManagementOfIncidentsView view;

    @Inject
    public ManagementOfIncidentsPresenter(GetTiposIncidencia getTiposIncidencia, GetIncidencias getIncidencias) {
        this.getTiposIncidencia = getTiposIncidencia;
        this.getIncidencias = getIncidencias;
    }

    public void initialize(ManagementOfIncidentsView view) {
        // Starts no load; the view has to call reload.
        this.view = view;
    }

    /**
     * Called when the view goes; results that arrive later are dropped.
     */
    public void detach() {
        view = null;
    }

    public void reload() {
        view.showLoading();

        getTiposIncidencia.execute(this);
    }

    @Override
    public void onTiposIncidenciaLoaded(List<TipoIncidencia> tipos) {
        // The types are not kept or passed on here; their result only moves the chain on to the
        // incidents.
        if (view == null) return;
        getIncidencias.execute(this);
    }

    @Override
    public void onErrorLoadingTiposIncidencia() {
        if (view == null) return;
        getIncidencias.execute(this);
    }

    @Override
    public void onIncidenciasLoaded(List<Incidencia> incidencias) {
        if (view == null) return;
        view.hideLoading();
        view.showIncidents(incidencias);
    }

    @Override
    public void onErrorLoadingIncidencias() {
        if (view == null) return;
        view.hideLoading();
        view.showErrorLoadingIncidents();
    }
}

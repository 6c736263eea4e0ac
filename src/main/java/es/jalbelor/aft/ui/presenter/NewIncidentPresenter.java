/*
 * Presents the new-incident form. initialize stores the view and at once loads the types, whose
 * result hides the loading state and either fills the type chooser or shows the generic error.
 * send checks its inputs and, when all pass, calls the creation use case with this presenter as
 * its callback; success hands the new identifier to the view. After detach every callback returns
 * without touching the view.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.incidents.logic.interfaces.AltaIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetTiposIncidencia;
import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;
import es.jalbelor.aft.util.StringUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Opens an incident about a delivery note: loads the types to choose from, checks the form and
 * sends it with its articles and optional image.
 */
public class NewIncidentPresenter implements GetTiposIncidencia.Callback, AltaIncidencia.Callback {

    public interface NewIncidentView {
        void showLoading();

        void hideLoading();

        void showTypes(List<TipoIncidencia> tipos);

        void showEmptyDeliveryNoteError();

        void showEmptyMessageError();

        void showIncidentCreated(String ticket);

        void showGenericError();
    }

    private final GetTiposIncidencia getTiposIncidencia;
    private final AltaIncidencia altaIncidencia;

    private NewIncidentView view;

    @Inject
    public NewIncidentPresenter(GetTiposIncidencia getTiposIncidencia, AltaIncidencia altaIncidencia) {
        this.getTiposIncidencia = getTiposIncidencia;
        this.altaIncidencia = altaIncidencia;
    }

    public void initialize(NewIncidentView view) {
        this.view = view;

        view.showLoading();
        getTiposIncidencia.execute(this);
    }

    /**
     * Called when the view goes; results that arrive later are dropped.
     */
    public void detach() {
        view = null;
    }

    /**
     * A null type means that none could be chosen.
     */
    public void send(String albaran, TipoIncidencia tipo, List<String> articulos, String mensaje, String imagenB64, String nombreImagen) {
        // Checks run in order and stop at the first failure: with both the delivery note and the
        // message empty, only the delivery-note error shows.
        if (StringUtil.isNullOrEmpty(albaran)) {
            view.showEmptyDeliveryNoteError();
        } else if (mensaje == null || mensaje.trim().isEmpty()) {
            view.showEmptyMessageError();
        } else if (tipo == null) {
            view.showGenericError();
        } else {
            view.showLoading();
            // Only the type's code is sent and the message is trimmed; the articles and the image
            // go through unchecked.
            altaIncidencia.execute(albaran, mensaje.trim(), articulos, tipo.codigo, imagenB64, nombreImagen, this);
        }
    }

    @Override
    public void onTiposIncidenciaLoaded(List<TipoIncidencia> tipos) {
        if (view == null) return;
        view.hideLoading();
        view.showTypes(tipos);
    }

    @Override
    public void onErrorLoadingTiposIncidencia() {
        if (view == null) return;
        view.hideLoading();
        view.showGenericError();
    }

    @Override
    public void onAltaIncidencia(String idIncidencia) {
        if (view == null) return;
        view.hideLoading();
        view.showIncidentCreated(idIncidencia);
    }

    @Override
    public void onErrorAltaIncidencia() {
        if (view == null) return;
        view.hideLoading();
        view.showGenericError();
    }
}

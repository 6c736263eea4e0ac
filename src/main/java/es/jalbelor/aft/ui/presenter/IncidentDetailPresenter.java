/*
 * Drives the detail screen of one incident with five use cases, each called with this presenter as
 * its callback, and the incident repository, which holds the cached types and turns an incident's
 * type into the text shown. initialize stores the view and the ticket that every later call
 * reuses, so it must run before reload, sendMessage, sendImage or close. Each action shows the
 * loading state; a successful change ends in reload, whose result hides it, while a failure hides
 * it and shows the generic error. After detach every callback returns without touching the view.
 */
package es.jalbelor.aft.ui.presenter;

import es.jalbelor.aft.domain.incidents.logic.interfaces.CerrarIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.EnviarAdjuntoIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.EnviarMensajeIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.GetTiposIncidencia;
import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;
import es.jalbelor.aft.domain.incidents.repository.IncidentRepository;
import es.jalbelor.aft.util.StringUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * The conversation of one incident: loads it, sends the customer's messages and images and closes
 * it. After each change the incident is loaded again, so the new rows show.
 */
public class IncidentDetailPresenter implements GetIncidencia.Callback, GetTiposIncidencia.Callback, EnviarMensajeIncidencia.Callback,
        EnviarAdjuntoIncidencia.Callback, CerrarIncidencia.Callback {

    public interface IncidentDetailView {
        void showLoading();

        void hideLoading();

        void showIncident(Incidencia incidencia, String tipo);

        void clearMessage();

        void showEmptyMessageError();

        void showIncidentClosed();

        void showGenericError();
    }

    private final GetIncidencia getIncidencia;
    private final GetTiposIncidencia getTiposIncidencia;
    private final EnviarMensajeIncidencia enviarMensaje;
    private final EnviarAdjuntoIncidencia enviarAdjunto;
    private final CerrarIncidencia cerrarIncidencia;
    private final IncidentRepository repository;

    private IncidentDetailView view;
    /**
     * Identifier of the incident shown, passed to every use-case call.
     */
    private String ticket;

    @Inject
    public IncidentDetailPresenter(GetIncidencia getIncidencia, GetTiposIncidencia getTiposIncidencia, EnviarMensajeIncidencia enviarMensaje,
                                   EnviarAdjuntoIncidencia enviarAdjunto, CerrarIncidencia cerrarIncidencia, IncidentRepository repository) {
        this.getIncidencia = getIncidencia;
        this.getTiposIncidencia = getTiposIncidencia;
        this.enviarMensaje = enviarMensaje;
        this.enviarAdjunto = enviarAdjunto;
        this.cerrarIncidencia = cerrarIncidencia;
        this.repository = repository;
    }

    /**
     * The types name the incident; they are loaded first when no screen has loaded them yet.
     */
    public void initialize(IncidentDetailView view, String ticket) {
        this.view = view;
        this.ticket = ticket;

        view.showLoading();
        // An empty type cache starts a type load, and its callback calls reload on success and on
        // failure alike, so the incident loads either way.
        if (repository.getIncidentTypes().isEmpty()) {
            getTiposIncidencia.execute(this);
        } else {
            reload();
        }
    }

    /**
     * Called when the view goes; results that arrive later are dropped.
     */
    public void detach() {
        view = null;
    }

    public void reload() {
        view.showLoading();
        getIncidencia.execute(ticket, this);
    }

    /**
     * A message with only blanks is not sent.
     */
    public void sendMessage(String mensaje) {
        if (mensaje == null || mensaje.trim().isEmpty()) {
            view.showEmptyMessageError();
            return;
        }

        view.showLoading();
        // The trimmed text is sent: for example "  hello " goes as "hello".
        enviarMensaje.execute(ticket, mensaje.trim(), null, this);
    }

    public void sendImage(String nombre, String contenidoB64) {
        // An image without content is refused before any call; the view has no error of its own
        // for this case, so the generic one is shown.
        if (StringUtil.isNullOrEmpty(contenidoB64)) {
            view.showGenericError();
            return;
        }

        view.showLoading();
        enviarAdjunto.execute(ticket, nombre, contenidoB64, null, this);
    }

    public void close() {
        view.showLoading();
        cerrarIncidencia.execute(ticket, this);
    }

    @Override
    public void onTiposIncidenciaLoaded(List<TipoIncidencia> tipos) {
        if (view == null) return;
        reload();
    }

    @Override
    public void onErrorLoadingTiposIncidencia() {
        if (view == null) return;
        reload();
    }

    @Override
    public void onIncidenciaLoaded(Incidencia incidencia) {
        if (view == null) return;
        view.hideLoading();
        // The type is passed through the repository, so the view receives the text to show for it.
        view.showIncident(incidencia, repository.translateType(incidencia.getTipo()));
    }

    @Override
    public void onErrorLoadingIncidencia() {
        if (view == null) return;
        view.hideLoading();
        view.showGenericError();
    }

    @Override
    public void onMensajeEnviado(String idMensaje) {
        if (view == null) return;
        // The input is cleared only once the message was accepted, so after a failed send the text
        // stays for another try.
        view.clearMessage();
        reload();
    }

    @Override
    public void onErrorEnviandoMensaje() {
        if (view == null) return;
        view.hideLoading();
        view.showGenericError();
    }

    @Override
    public void onAdjuntoEnviado(String id) {
        if (view == null) return;
        reload();
    }

    @Override
    public void onErrorEnviandoAdjunto() {
        if (view == null) return;
        view.hideLoading();
        view.showGenericError();
    }

    @Override
    public void onIncidenciaClosed(String idIncidencia) {
        if (view == null) return;
        // The closed notice is shown first; the reload that follows then brings the incident in
        // its new state.
        view.showIncidentClosed();
        reload();
    }

    @Override
    public void onErrorClosingIncidencia() {
        if (view == null) return;
        view.hideLoading();
        view.showGenericError();
    }
}

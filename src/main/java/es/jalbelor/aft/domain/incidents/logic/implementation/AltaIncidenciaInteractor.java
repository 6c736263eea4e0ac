/*
 * Creates an incident on the server, then adds its extra articles and an optional image, one
 * request after another. execute stores its arguments in fields and hands the interactor to the
 * executor. performOperation sends the creation with the first article. A returned id starts a
 * chain: enviarProductos for each further article, then enviarImagen, then onOperationSuccess on
 * the UI thread. A failed follow-up message or image never stops the chain or fails the incident;
 * a null id goes to onOperationError, and a transport failure goes to handleError.
 */
package es.jalbelor.aft.domain.incidents.logic.implementation;

import android.content.Context;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.incidents.logic.interfaces.AltaIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.EnviarAdjuntoIncidencia;
import es.jalbelor.aft.domain.incidents.logic.interfaces.EnviarMensajeIncidencia;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.IncidentsService;
import es.jalbelor.aft.util.StringUtil;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AltaIncidenciaInteractor extends RetryableInteractor
                                 implements AltaIncidencia {

    private final Authorizer authorizer;
    private final IncidentsService service;
    private final Executor executor;
    private final UIThread uiThread;
    private final Context context;

    private final EnviarAdjuntoIncidencia enviarAdjuntoIncidencia;
    private final EnviarMensajeIncidencia enviarMensajeIncidencia;

    /**
     * State for the running request. Each execute call overwrites these fields, so one instance
     * serves one incident at a time.
     */
    private String albaran;
    private String mensaje;
    private List<String> articulos;
    private String imagenCodificada;
    private String nombreImagen;
    private int tipo;
    private AltaIncidencia.Callback callback;

    @Inject
    public AltaIncidenciaInteractor(Authorizer authorizer, IncidentsService service, Executor executor, UIThread uiThread, Context context, EnviarAdjuntoIncidencia enviarAdjuntoIncidencia, EnviarMensajeIncidencia enviarMensajeIncidencia) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
        this.context = context;
        this.enviarAdjuntoIncidencia = enviarAdjuntoIncidencia;
        this.enviarMensajeIncidencia = enviarMensajeIncidencia;
    }

    @Override
    public void execute(String albaran, String mensaje, List<String> articulos, int tipo, String imagenCodificada, String nombreImagen,
                        AltaIncidencia.Callback callback) {
        this.albaran = albaran;
        this.mensaje = mensaje;
        this.articulos = articulos;
        this.tipo = tipo;
        this.imagenCodificada = imagenCodificada;
        this.nombreImagen = nombreImagen;
        this.callback = callback;

        // The fields must be set before this hand-off, because performOperation takes no arguments
        // and reads them.
        this.executor.run(this);
    }

    @Override
    protected void performOperation(){
        // Only the first article goes with the creation request; a null or empty list sends null.
        // The remaining articles are added later as messages.
        String articulo = articulos != null && articulos.size() > 0 ? articulos.get(0) : null;

        service.altaIncidencia(authorizer.execute(), albaran,
                0, 0, mensaje, null, 0, null, articulo, tipo, new retrofit.Callback<String>() {
            @Override
            public void success(String idIncidencia, Response response) {
                // A response without an id counts as an error, since follow-up messages and the
                // image need the incident id.
                if (idIncidencia != null) {
                    enviarProductos(idIncidencia, articulos);
                } else {
                    onOperationError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        // Callbacks run on the UI thread and are skipped when no callback was given.
        uiThread.post(() -> {
            if (callback != null) callback.onErrorAltaIncidencia();
        });
    }
    protected void onOperationSuccess(String idIncidencia) {
        uiThread.post(() -> {
            if (callback != null) callback.onAltaIncidencia(idIncidencia);
        });
    }

    /**
     * The image is sent only when both its name and its encoded content are present. On success,
     * the id from the attachment callback is reported; on an attachment error, success is still
     * reported with the incident id.
     */
    private void enviarImagen(final String idIncidencia) {
        if (StringUtil.isNullOrEmpty(nombreImagen) || StringUtil.isNullOrEmpty(imagenCodificada)) {
            onOperationSuccess(idIncidencia);
        } else {
            enviarAdjuntoIncidencia.execute(idIncidencia, nombreImagen, imagenCodificada, null, new EnviarAdjuntoIncidencia.Callback() {

                @Override
                public void onAdjuntoEnviado(String id) {
                    onOperationSuccess(id);
                }

                @Override
                public void onErrorEnviandoAdjunto() {
                    onOperationSuccess(idIncidencia);
                }
            });
        }
    }

    /**
     * Walks the list recursively, treating its first element as already handled. For [A, B, C], A
     * went with the creation. The first pass sends B and recurses on [B, C]; the next sends C and
     * recurses on [C]; a list of size one moves on to the image.
     */
    private void enviarProductos(final String idIncidencia, final List<String> productos) {
        if (productos == null || productos.size() <= 1) {
            enviarImagen(idIncidencia);
        } else {
            // subList is a view over the caller's list, so that list must stay unchanged until the
            // chain finishes.
            final List<String> productosPendientes = productos.subList(1, productos.size());
            String articulo = productosPendientes.get(0);

            // The message text is the localized related-product label, a colon and the article
            // code; the code is also passed on its own.
            enviarMensajeIncidencia.execute(idIncidencia, String.format("%s: %s", context.getResources().getString(R.string.related_product), articulo), articulo,
                new EnviarMensajeIncidencia.Callback() {

                    @Override
                    public void onMensajeEnviado(String idMensaje) {
                        // Later steps still go to the incident, not to this message.
                        enviarProductos(idIncidencia, productosPendientes);
                    }

                    @Override
                    public void onErrorEnviandoMensaje() {
                        // A failed message is skipped, not retried, and the remaining articles are
                        // still sent.
                        enviarProductos(idIncidencia, productosPendientes);
                    }
                });
        }
    }
}

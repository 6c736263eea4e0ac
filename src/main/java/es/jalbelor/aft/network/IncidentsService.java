/*
 * Declares the Retrofit calls behind the incident screens: two reads of the customer's incident
 * rows, one read of the incident types, and four writes that open an incident, add a message,
 * attach a file or close one. Each call takes the caller's full Authorization header value and
 * returns nothing itself; its result arrives later through its Callback.
 */
package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.incidents.model.ItemIncidencia;
import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The customer's incidents. Incidents come as flat rows, one per message, that share the ticket
 * number; the calls that change an incident answer with its ticket number.
 */
public interface IncidentsService {

    @GET("/api/incidencias")
    void getIncidencias(@Header("Authorization") String authorization, Callback<List<ItemIncidencia>> callback);

    @GET("/api/incidencias/tipos")
    void getTiposIncidencia(@Header("Authorization") String authorization, Callback<List<TipoIncidencia>> callback);

    /**
     * The ticket fills the path segment, so the reply holds only that ticket's rows, in the same
     * row type that getIncidencias returns.
     */
    @GET("/api/incidencias/{ticket}")
    void getIncidencia(@Header("Authorization") String authorization, @Path("ticket") String ticket,
                       Callback<List<ItemIncidencia>> callback);

    /**
     * Each argument goes as one form field. Retrofit leaves out String fields that are null, while
     * the int fields are always sent, including 0. The albaran argument travels as
     * "documentoAsociado", and tipo travels as "tipoIncidencia".
     */
    @FormUrlEncoded
    @POST("/api/incidencias")
    void altaIncidencia(@Header("Authorization") String authorization, @Field("documentoAsociado") String albaran,
                        @Field("direccionComunicacion") int direccionComunicacion, @Field("origen") int origen,
                        @Field("mensaje") String mensaje, @Field("firma") String firma, @Field("tipoLin") int tipoLin,
                        @Field("url") String url, @Field("articulo") String articulo, @Field("tipoIncidencia") int tipo,
                        Callback<String> callback);

    @FormUrlEncoded
    @POST("/api/incidencias/{ticket}/mensajes")
    void enviarMensaje(@Header("Authorization") String authorization, @Path("ticket") String ticket,
                       @Field("mensaje") String mensaje, @Field("articulo") String articulo, Callback<String> callback);

    /**
     * The file content is sent as the text field "contenido", so binary data has to be turned into
     * text before the call.
     */
    @FormUrlEncoded
    @POST("/api/incidencias/{ticket}/adjuntos")
    void enviarAdjunto(@Header("Authorization") String authorization, @Path("ticket") String ticket,
                       @Field("nombre") String nombre, @Field("contenido") String contenidoB64, @Field("tipo") String tipo,
                       Callback<String> callback);

    /**
     * estado is sent exactly as given; nothing here checks its value.
     */
    @FormUrlEncoded
    @POST("/api/incidencias/{ticket}/cierre")
    void cerrarIncidencia(@Header("Authorization") String authorization, @Path("ticket") String ticket,
                          @Field("estado") int estado, Callback<String> callback);
}

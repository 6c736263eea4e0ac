package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.domain.users.model.TokenInfo;
import es.jalbelor.aft.domain.users.model.UserInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The customer's account.
 */
public interface UserInfoService {

    @GET("/api/account/tokeninfo")
    void infoAboutToken(@Header("Authorization") String authorization, Callback<TokenInfo> callback);

    @GET("/api/account/logout")
    void logout(Callback<Response> callback);

    @GET("/api/account/userinfo")
    void getUserInfo(@Header("Authorization") String authorization, Callback<UserInfo> callback);

    @GET("/api/account/settings")
    void getSettings(@Header("Authorization") String authorization, Callback<Settings> callback);

    @GET("/api/listas")
    void getListasDeseos(@Header("Authorization") String authorization, Callback<List<ListaDeseos>> callback);

    @GET("/api/listas")
    void getListasDeseosXArt(@Header("Authorization") String authorization, @Query("articulo") String codArticulo,
                             Callback<List<ListaDeseos>> callback);

    @FormUrlEncoded
    @POST("/api/listas")
    void addListaDeseos(@Header("Authorization") String authorization, @Field("nombre") String nombre, @Field("defecto") int defecto,
                        Callback<Integer> callback);

    @GET("/api/listas/{id}")
    void getDetalleListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, Callback<List<Product>> callback);

    @FormUrlEncoded
    @PUT("/api/listas/{id}")
    void modListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, @Field("nombre") String nombre,
                        @Field("defecto") int defecto, Callback<Integer> callback);

    @DELETE("/api/listas/{id}")
    void delListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, Callback<Integer> callback);

    @FormUrlEncoded
    @POST("/api/listas/{id}/articulos")
    void addProductoListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, @Field("articulo") String codArticulo,
                                @Field("uds") int uds, Callback<Integer> callback);

    @DELETE("/api/listas/{id}/articulos/{articulo}")
    void delProductoListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, @Path("articulo") String codArticulo,
                                Callback<Integer> callback);

    @FormUrlEncoded
    @POST("/api/listas/{id}/carrito")
    void addCarroToLista(@Header("Authorization") String authorization, @Path("id") int idLista, @Field("reemplazar") int reemplazar,
                         Callback<Integer> callback);
}

/*
 * Declares the Retrofit calls for the account, wish lists, sign-up, passwords, the stored GPS
 * position, and billing and shipping data. Most calls take the full Authorization header value.
 * logout, signUpUser and forgotPassword take no header, so they send no token. Each call replies
 * through its Callback, and calls typed with Response return the raw HTTP response without
 * converting its body.
 */
package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.model.Settings;
import es.jalbelor.aft.domain.users.logic.implementation.SignUpInteractor;
import es.jalbelor.aft.domain.users.model.ForgotPasswordResult;
import es.jalbelor.aft.domain.users.model.InvoiceData;
import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.domain.users.model.PriceRequest;
import es.jalbelor.aft.domain.users.model.ResultResponse;
import es.jalbelor.aft.domain.users.model.ShippingAddress;
import es.jalbelor.aft.domain.users.model.TokenInfo;
import es.jalbelor.aft.domain.users.model.UpdatePasswordResult;
import es.jalbelor.aft.domain.users.model.UserInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The customer's account.
 */
public interface UserInfoService {

    /**
     * Reads what the server holds about the token passed in the header.
     */
    @GET("/api/account/tokeninfo")
    void infoAboutToken(@Header("Authorization") String authorization, Callback<TokenInfo> callback);

    /**
     * No Authorization header is sent with this request.
     */
    @GET("/api/account/logout")
    void logout(Callback<Response> callback);

    @GET("/api/account/userinfo")
    void getUserInfo(@Header("Authorization") String authorization, Callback<UserInfo> callback);

    @GET("/api/account/settings")
    void getSettings(@Header("Authorization") String authorization, Callback<Settings> callback);

    /**
     * Uses the same endpoint as getListasDeseosXArt but without the articulo query. Passing a null
     * code to that method sends the same request, because Retrofit leaves out null query values.
     */
    @GET("/api/listas")
    void getListasDeseos(@Header("Authorization") String authorization, Callback<List<ListaDeseos>> callback);

    @GET("/api/listas")
    void getListasDeseosXArt(@Header("Authorization") String authorization, @Query("articulo") String codArticulo,
                             Callback<List<ListaDeseos>> callback);

    @FormUrlEncoded
    @POST("/api/listas")
    void addListaDeseos(@Header("Authorization") String authorization, @Field("nombre") String nombre, @Field("defecto") int defecto,
                        Callback<Integer> callback);

    /**
     * Replies with the products of one list, chosen by the path id.
     */
    @GET("/api/listas/{id}")
    void getDetalleListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, Callback<List<Product>> callback);

    /**
     * Both fields go with every change. A null name is left out by Retrofit, while defecto, being
     * an int, is always sent.
     */
    @FormUrlEncoded
    @PUT("/api/listas/{id}")
    void modListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, @Field("nombre") String nombre,
                        @Field("defecto") int defecto, Callback<Integer> callback);

    @DELETE("/api/listas/{id}")
    void delListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, Callback<Integer> callback);

    /**
     * Units are an int here, while the cart's addProduct takes a float.
     */
    @FormUrlEncoded
    @POST("/api/listas/{id}/articulos")
    void addProductoListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, @Field("articulo") String codArticulo,
                                @Field("uds") int uds, Callback<Integer> callback);

    /**
     * The product code fills a path segment, which Retrofit URL-encodes.
     */
    @DELETE("/api/listas/{id}/articulos/{articulo}")
    void delProductoListaDeseos(@Header("Authorization") String authorization, @Path("id") int idLista, @Path("articulo") String codArticulo,
                                Callback<Integer> callback);

    /**
     * Posts to the list's cart path, the reverse direction of ShoppingCartService.addListaToCarro,
     * which posts to the cart's list path.
     */
    @FormUrlEncoded
    @POST("/api/listas/{id}/carrito")
    void addCarroToLista(@Header("Authorization") String authorization, @Path("id") int idLista, @Field("reemplazar") int reemplazar,
                         Callback<Integer> callback);
    /**
     * The user is sent as the request body, written by the configured converter. Unlike
     * signUpUser, this call carries an Authorization header.
     */
    @POST("/api/account/usuarios")
    void createUser(@Header("Authorization") String authorization, @Body SignUpInteractor.User user, Callback<ResultResponse> callback);

    /**
     * Sends four form fields and no token; the raw response is all the caller gets back.
     */
    @FormUrlEncoded
    @POST("/api/account/solicitudes-alta")
    void signUpUser(@Field("nombre") String name, @Field("telefono") String phone, @Field("email") String email,
                    @Field("empresa") String company, Callback<Response> callback);

    /**
     * Both passwords are sent exactly as given, in the form fields "actual" and "nueva". Any
     * encoding of them is left to the caller.
     */
    @FormUrlEncoded
    @POST("/api/account/password")
    void updatePassword(@Header("Authorization") String authorization, @Field("actual") String oldPasswordMd5,
                        @Field("nueva") String newPassword, Callback<UpdatePasswordResult> callback);

    @FormUrlEncoded
    @POST("/api/account/recordar-password")
    void forgotPassword(@Field("email") String email, Callback<ForgotPasswordResult> callback);

    /**
     * Sends the same coords field as setClientGPS; the two calls differ only in their path.
     */
    @FormUrlEncoded
    @POST("/api/account/gps/comprobacion")
    void checkClientGPS(@Header("Authorization") String authorization, @Field("coords") String coords, Callback<Integer> callback);

    @FormUrlEncoded
    @POST("/api/account/gps")
    void setClientGPS(@Header("Authorization") String authorization, @Field("coords") String coords, Callback<Integer> callback);

    @GET("/api/account/facturacion")
    void getInvoiceData(@Header("Authorization") String authorization, Callback<InvoiceData> callback);

    @GET("/api/account/envio")
    void getShippingAddresses(@Header("Authorization") String authorization, Callback<List<ShippingAddress>> callback);

    @GET("/api/account/peticiones-precio")
    void getPriceRequests(@Header("Authorization") String authorization, Callback<List<PriceRequest>> callback);
}

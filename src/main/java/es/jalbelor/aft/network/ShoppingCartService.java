package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The customer's cart.
 */
public interface ShoppingCartService {

    @GET("/api/carrito/resumen")
    void getShoppingCartSummary(@Header("Authorization") String authorization, Callback<ShoppingCartSummary> callback);

    @FormUrlEncoded
    @POST("/api/carrito/listas/{id}")
    void addListaToCarro(@Header("Authorization") String authorization, @Path("id") int idLista, @Field("reemplazar") int reemplazar,
                         Callback<Integer> callback);

    /**
     * Adds units of a product to the cart; replies with the number of lines of the cart.
     */
    @FormUrlEncoded
    @POST("/api/carrito/lineas")
    void addProduct(@Header("Authorization") String authorization, @Field("articulo") String code, @Field("uds") float units,
                    Callback<Integer> callback);
}

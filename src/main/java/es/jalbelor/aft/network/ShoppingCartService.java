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

    /**
     * Adds units of a product to the cart; gives back the number of lines.
     */
    @FormUrlEncoded
    @POST("/api/carrito/lineas")
    void addToShoppingCart(@Header("Authorization") String authorization, @Field("codigo") String code, @Field("unidades") float units,
                           Callback<Integer> callback);

    @FormUrlEncoded
    @POST("/api/carrito/listas/{id}")
    void addListaToCarro(@Header("Authorization") String authorization, @Path("id") int idLista, @Field("reemplazar") int reemplazar,
                         Callback<Integer> callback);
}

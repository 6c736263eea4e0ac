package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;

/**
 * The customer's cart.
 */
public interface ShoppingCartService {

    @GET("/api/carrito/resumen")
    void getShoppingCartSummary(@Header("Authorization") String authorization, Callback<ShoppingCartSummary> callback);
}

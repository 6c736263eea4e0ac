/*
 * Declares the Retrofit calls that read and change the cart, preview and place the order, and move
 * lists into it. Most calls send their data as query parameters or form fields. setSelectedRTIs
 * and addDropshippingOrder instead send a request body written by the configured converter. Each
 * call takes the full Authorization header value and replies through its Callback.
 */
package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.DropshippingInfo;
import es.jalbelor.aft.domain.shoppingcart.model.DropshippingOrderResponse;
import es.jalbelor.aft.domain.shoppingcart.model.PaymentTypes;
import es.jalbelor.aft.domain.shoppingcart.model.RTI;
import es.jalbelor.aft.domain.shoppingcart.model.SelectedRTI;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartItem;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartProcessed;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The customer's cart.
 */
public interface ShoppingCartService {

    /**
     * The summary and the item list come from separate calls, and nothing here keeps the two in
     * step.
     */
    @GET("/api/carrito/resumen")
    void getShoppingCartSummary(@Header("Authorization") String authorization, Callback<ShoppingCartSummary> callback);

    @GET("/api/carrito")
    void getShoppingCartItems(@Header("Authorization") String authorization, Callback<List<ShoppingCartItem>> callback);

    /**
     * Replies the number of lines left.
     */
    @DELETE("/api/carrito/{id}")
    void removeProduct(@Header("Authorization") String authorization, @Path("id") int itemID, Callback<Integer> callback);

    /**
     * units is a float, so a fractional amount such as 1.5 is sent as the text "1.5". The path id
     * chooses the line to change.
     */
    @FormUrlEncoded
    @PUT("/api/carrito/{id}")
    void changeProductQuantity(@Header("Authorization") String authorization, @Path("id") int itemID, @Field("unidades") float units,
                               Callback<Integer> callback);

    /**
     * Empties the whole cart in one call, with no line id.
     */
    @DELETE("/api/carrito")
    void clearShoppingCart(@Header("Authorization") String authorization, Callback<Integer> callback);

    /**
     * Suggestions arrive as Product objects, the same type that the report calls return.
     */
    @GET("/api/carrito/sugerencias")
    void getSuggestions(@Header("Authorization") String authorization, Callback<List<Product>> callback);

    /**
     * The lines of the order the cart makes; a last line "PROMO" carries the discount.
     */
    @GET("/api/carrito/previsualizacion")
    void preview(@Header("Authorization") String authorization, @Query("codigoDescuento") String discountCode,
                 @Query("dropshipping") int isDropshipping, Callback<List<ShoppingCartCheckout>> callback);

    /**
     * An empty list when the code is unknown.
     */
    @GET("/api/carrito/codigo-descuento")
    void validarCodigoDTO(@Header("Authorization") String authorization, @Query("codigo") String code,
                          Callback<List<DiscountCodeInfo>> callback);

    /**
     * The payment types come from this call; processShoppingCart later takes the chosen type as a
     * plain int.
     */
    @GET("/api/carrito/formas-pago")
    void getPaymentTypes(@Header("Authorization") String authorization, Callback<PaymentTypes> callback);

    /**
     * The offered choices come from here, and setSelectedRTIs posts the picked ones back as a
     * list.
     */
    @GET("/api/carrito/rti")
    void getAvailableRTIs(@Header("Authorization") String authorization, Callback<List<RTI>> callback);

    /**
     * Replies 0 when the choice is stored.
     */
    @POST("/api/carrito/rti")
    void setSelectedRTIs(@Header("Authorization") String authorization, @Body List<SelectedRTI> selectedRTIs, Callback<Integer> callback);

    /**
     * Makes the order. tipoPago is 2 for a bank transfer and 0 for the customer's usual terms.
     */
    @FormUrlEncoded
    @POST("/api/carrito/procesar")
    void processShoppingCart(@Header("Authorization") String authorization, @Field("tipoPago") int paymentType, @Field("gps") String gps,
                             @Field("soloPDF") int onlyPDF, @Field("codigoDescuento") String discountCode,
                             Callback<ShoppingCartProcessed> callback);

    /**
     * Unlike the form calls, this call sends the drop-shipping data whole, as the request body.
     */
    @POST("/api/carrito/dropshipping")
    void addDropshippingOrder(@Header("Authorization") String authorization, @Body DropshippingInfo dropshippingInfo,
                              Callback<DropshippingOrderResponse> callback);

    /**
     * idLista chooses the list through the path, and reemplazar is sent as an int form field.
     */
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

package es.jalbelor.aft.network;

import com.google.gson.JsonElement;

import es.jalbelor.aft.domain.shoppingcart.model.DropshippingInfo;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The payment gateway's side of the shop: paying the cart by card or Bizum. It takes the session
 * token as a field, and replies the form to post to the gateway.
 */
public interface PaymentService {

    /**
     * Null fields are left out; the drop-shipping data goes as its JSON.
     */
    @FormUrlEncoded
    @POST("/api/pagos/carrito")
    void processShoppingCart(@Field("access_token") String accessToken, @Field("gps") String gps,
                             @Field("evitarPagoReferencia") Integer avoidReferencePayment, @Field("sobrescribirTarjeta") Integer overwriteSavedCard,
                             @Field("bizum") Integer bizum, @Field("codigoDescuento") String discountCode,
                             @Field("dropshipping") DropshippingInfo dropshippingInfo, Callback<JsonElement> callback);
}

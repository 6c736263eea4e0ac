package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.orders.model.PendingGiro;
import es.jalbelor.aft.domain.orders.model.PendingInvoice;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;

/**
 * Orders, bills and invoices of the customer.
 */
public interface OrdersService {

    @GET("/api/pedidos/giros-pendientes")
    void getPendingGiros(@Header("Authorization") String authorization, Callback<List<PendingGiro>> callback);

    @GET("/api/pedidos/facturas-pendientes")
    void getPendingInvoices(@Header("Authorization") String authorization, Callback<List<PendingInvoice>> callback);
}

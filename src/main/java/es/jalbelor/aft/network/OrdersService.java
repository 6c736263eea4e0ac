package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.orders.model.OrderDocument;
import es.jalbelor.aft.domain.orders.model.OrderHistory;
import es.jalbelor.aft.domain.orders.model.OrderInfo;
import es.jalbelor.aft.domain.orders.model.PendingGiro;
import es.jalbelor.aft.domain.orders.model.PendingInvoice;
import es.jalbelor.aft.domain.orders.model.StickyLabelsDocument;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Orders, bills and invoices of the customer.
 */
public interface OrdersService {

    @GET("/api/pedidos/giros-pendientes")
    void getPendingGiros(@Header("Authorization") String authorization, Callback<List<PendingGiro>> callback);

    @GET("/api/pedidos/facturas-pendientes")
    void getPendingInvoices(@Header("Authorization") String authorization, Callback<List<PendingInvoice>> callback);

    /**
     * Invoices and delivery notes, optionally between two dates (yyyy-MM-dd); null dates are not sent.
     */
    @GET("/api/pedidos/historial")
    void getHistory(@Header("Authorization") String authorization, @Query("desde") String dateFrom, @Query("hasta") String dateTo,
                    Callback<List<OrderHistory>> callback);

    /**
     * Orders with their lines. The type ("C" charges, "A" billing adjustments) and the start date
     * (yyyy-MM-dd) filter them when given.
     */
    @GET("/api/pedidos/seguimiento")
    void getTrackingOrder(@Header("Authorization") String authorization, @Query("tipo") String type, @Query("desde") String dateFrom,
                          Callback<List<OrderInfo>> callback);

    @GET("/api/pedidos/documentos/{id}")
    void generateDocument(@Header("Authorization") String authorization, @Path("id") int documentID, Callback<OrderDocument> callback);

    @GET("/api/pedidos/albaranes")
    void generateDeliveryNote(@Header("Authorization") String authorization, @Query("albaran") String deliveryNote, @Query("tabla") String table,
                              Callback<OrderDocument> callback);

    @GET("/api/pedidos/{id}/etiquetas")
    void generateStickyLabels(@Header("Authorization") String authorization, @Path("id") int orderID, @Query("seguimiento") String trackingID,
                              @Query("crear") int create, @Query("empresa") int companyID, @Query("servicio") int serviceID,
                              Callback<StickyLabelsDocument> callback);

    /**
     * An order exported as a spreadsheet: format "xlsx" or "csv"; type 0 finds it by order number,
     * 1 by delivery note.
     */
    @GET("/api/pedidos/exportar")
    void exportOrder(@Header("Authorization") String authorization, @Query("tipo") int type, @Query("referencia") String reference,
                     @Query("formato") String format, Callback<OrderDocument> callback);

    @GET("/api/pedidos/modelo347")
    void getModel347(@Header("Authorization") String authorization, Callback<GeneratedDocument> callback);

    @GET("/api/pedidos/facturas")
    void getInvoicesOfYear(@Header("Authorization") String authorization, @Query("anio") Integer year, Callback<GeneratedDocument> callback);
}

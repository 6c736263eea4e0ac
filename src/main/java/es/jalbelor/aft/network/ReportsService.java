/*
 * Declares the report calls. Each report has a count call and a page call that share a name and
 * differ only in their parameters. A page call reads the table that its count call filled, so the
 * count call for the same table name has to finish first.
 */
package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.products.model.ReplacementAlertProduct;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

/**
 * Reports of the customer's purchases. The count calls fill the named table with the products of
 * the last days; the page calls read it.
 */
public interface ReportsService {

    @GET("/api/informes/ultimos-productos/recuento")
    void latestProducts(@Header("Authorization") String authorization, @Query("tabla") String table, @Query("dias") int days,
                        Callback<Integer> callback);

    /**
     * pag chooses the page and num chooses its size; both go into the query string as given.
     */
    @GET("/api/informes/ultimos-productos")
    void latestProducts(@Header("Authorization") String authorization, @Query("tabla") String table, @Query("pag") int page,
                        @Query("num") int perPage, Callback<List<Product>> callback);

    @GET("/api/informes/mas-frecuentes/recuento")
    void mostFrequentProducts(@Header("Authorization") String authorization, @Query("tabla") String table, @Query("dias") int days,
                              Callback<Integer> callback);

    @GET("/api/informes/mas-frecuentes")
    void mostFrequentProducts(@Header("Authorization") String authorization, @Query("tabla") String table, @Query("pag") int page,
                              @Query("num") int perPage, Callback<List<Product>> callback);

    /**
     * Takes no table or days argument; the reply is the alert list itself.
     */
    @GET("/api/informes/alertas-reposicion")
    void activeSubscriptions(@Header("Authorization") String authorization, Callback<List<ReplacementAlertProduct>> callback);
}

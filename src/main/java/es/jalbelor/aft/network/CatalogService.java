package es.jalbelor.aft.network;

import es.jalbelor.aft.domain.products.model.Breadcrumb;
import es.jalbelor.aft.domain.products.model.CrossReferenceProduct;
import es.jalbelor.aft.domain.products.model.DisplayRackProduct;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;
import es.jalbelor.aft.domain.products.model.HomeProduct;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.products.model.SearchResult;
import es.jalbelor.aft.domain.products.model.TopProduct;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The catalog. Searches fill a result table on the server, named by the client, that the
 * product pages are then read from.
 */
public interface CatalogService {

    @GET("/api/catalogo/familia")
    void searchFamily(@Header("Authorization") String authorization, @Query("tabla") String table, @Query("familia") int family,
                      @Query("ofertas") String offers, @Query("novedades") String latest, @Query("recomendados") String recommended,
                      @Query("liquidaciones") String sales, @Query("reposiciones") String restock, @Query("superofertas") String superOffers,
                      @Query("marca") String brandName, Callback<Integer> callback);

    @GET("/api/catalogo/buscar")
    void searchCodeDescription(@Header("Authorization") String authorization, @Query("tabla") String table, @Query("texto") String search,
                               @Query("codigo") String code, @Query("grupo") String group, @Query("ofertas") String offers,
                               @Query("regalo") String gift, @Query("novedades") String latest, @Query("recomendados") String recommended,
                               @Query("liquidaciones") String sales, @Query("reposiciones") String restock,
                               @Query("superofertas") String superOffers, @Query("puntorojo") String redDot,
                               @Query("puntoamarillo") String yellowDot, @Query("marca") String brandName, Callback<SearchResult> callback);

    @GET("/api/catalogo/productos")
    void getProducts(@Header("Authorization") String authorization, @Query("tabla") String table, @Query("orden") String order,
                     @Query("pagina") int page, @Query("porpagina") int perPage, Callback<List<Product>> callback);

    @GET("/api/catalogo/banners/{id}/productos")
    void getBannerProducts(@Header("Authorization") String authorization, @Path("id") int bannerId, @Query("orden") String order,
                           @Query("ascdesc") String ascDesc, Callback<List<Product>> callback);

    @GET("/api/catalogo/banners/{id}/pdf")
    void bannerPDF(@Header("Authorization") String authorization, @Path("id") int bannerId, Callback<GeneratedDocument> callback);

    @GET("/api/catalogo/pdf")
    void blockPDF(@Header("Authorization") String authorization, @Query("tabla") String table, @Query("titulo") String title,
                  @Query("novedades") String latest, @Query("superofertas") String sOffers, @Query("ofertas") String offers,
                  @Query("recomendados") String recommended, @Query("reposiciones") String restock, @Query("liquidaciones") String sales,
                  @Query("precio") String priceType, @Query("dias") Integer days, @Query("orden") String ordby, @Query("pagina") Integer pag,
                  @Query("num") Integer num, Callback<GeneratedDocument> callback);

    @GET("/api/catalogo/home")
    void homeProducts(@Header("Authorization") String authorization, @Query("frecuentes") Integer frequent, @Query("novedades") Integer news,
                      @Query("ofertas") Integer offers, @Query("reposiciones") Integer restock, @Query("liquidaciones") Integer sales,
                      @Query("recomendados") Integer recommended, @Query("regalo") Integer withGift, @Query("top") Integer top,
                      Callback<List<HomeProduct>> callback);

    /**
     * The product with that code, or null when there is none.
     */
    @GET("/api/catalogo/productos/{codigo}")
    void findProductByCode(@Header("Authorization") String authorization, @Path("codigo") String code, Callback<Product> callback);

    @GET("/api/catalogo/grupos/{grupo}")
    void getProductVariants(@Header("Authorization") String authorization, @Path("grupo") String groupId, Callback<List<Product>> callback);

    @GET("/api/catalogo/productos/{codigo}/referencias")
    void getCrossReferences(@Header("Authorization") String authorization, @Path("codigo") String code,
                            Callback<List<CrossReferenceProduct>> callback);

    @GET("/api/catalogo/productos/{codigo}/expositor")
    void getDisplayRackComposition(@Header("Authorization") String authorization, @Path("codigo") String code,
                                   Callback<List<DisplayRackProduct>> callback);

    @GET("/api/catalogo/familias/{id}/migas")
    void getBreadcrumbs(@Header("Authorization") String authorization, @Path("id") int categoryId, Callback<List<Breadcrumb>> callback);

    @GET("/api/catalogo/productos/{id}/ficha")
    void generateTechnicalSheet(@Header("Authorization") String authorization, @Path("id") int productId,
                                Callback<GeneratedDocument> callback);

    /**
     * Asks for an email when the product is back in stock.
     */
    @FormUrlEncoded
    @POST("/api/catalogo/avisos")
    void notifyMe(@Header("Authorization") String authorization, @Field("articulo") String code, @Field("email") String email,
                  @Field("uds") int units, Callback<Integer> callback);

    /**
     * The customer's most bought products in the last days, by lines (0) or units (1).
     */
    @GET("/api/catalogo/top")
    void topProducts(@Header("Authorization") String authorization, @Query("top") int top, @Query("dias") int days,
                     @Query("tipo") int lines0Units1, Callback<List<TopProduct>> callback);
}

/*
 * Collects alternatives to one product identified by its code: it looks the product up through the
 * catalog service, then gathers its clone, if it has one, and a page of products from the user's
 * alternatives table, and hands the combined list to the callback. Each stage runs inside the
 * previous one's asynchronous callback, so clones are always added before family products and the
 * result is delivered only from the innermost callback. Callers set the code with setProductCode
 * before execute, because a null code reports an error without any request.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import android.util.Log;

import es.jalbelor.aft.domain.GenericCallback;
import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.common.model.ProductsOrder;
import es.jalbelor.aft.domain.products.logic.interfaces.GenericGetProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.GetAlternativeProducts;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.TokenInfo;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetAlternativeProductsInteractor extends RetryableInteractor implements GetAlternativeProducts {

    @Inject protected Authorizer authorizer = null;
    @Inject protected CatalogService service = null;
    @Inject protected Executor executor = null;
    @Inject protected UIThread uiThread = null;
    @Inject protected GetSession getSession = null;

    /**
     * Read by performOperation when the executor runs it, so it must be set before execute.
     */
    protected String productCode;
    protected GenericGetProducts.Callback callback = null;
    /**
     * Accumulates the results of one run; performOperation replaces it with a new list at the
     * start of each run, so earlier results are not carried over.
     */
    protected List<Product> productList = new ArrayList<>();

    public GetAlternativeProductsInteractor() {}

    @Override
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public void execute(GenericGetProducts.Callback callback) {

        this.callback = callback;

        executor.run(this);
    }

    @Override
    protected void performOperation() {

        Log.wtf("__AFTLOG__", "GetAlternativeProductsInteractor:: performOperation: ");

        if (this.productCode == null) {

            onOperationError();
        } else {

            // Inicializar lista
            productList = new ArrayList<>();

            // Only this first lookup's failure goes to the inherited handleError; failures in the
            // later clone and family lookups become empty lists, so once the product is found the
            // callback always receives a list, possibly empty.
            service.findProductByCode(authorizer.execute(), productCode, new retrofit.Callback<Product>() {
                @Override
                public void success(Product product, Response response) {

                    /*================= GET CLONES =================*/
                    GetAlternativeProductsInteractor.this.getClones(product, clones -> {

                        productList.addAll(clones);

                        /*================= GET PRODUCTS IN FAMILY =================*/
                        GetAlternativeProductsInteractor.this.getProductsInFamily(product.getMainCategory(), productsInFamily -> {

                            productList.addAll(productsInFamily);

                            // num is the combined size, e.g. one valid clone plus a full page of
                            // 25 family products gives 26.
                            onOperationSuccess(productList, productList.size());
                        });
                    });
                }

                @Override
                public void failure(RetrofitError error) {

                    GetAlternativeProductsInteractor.this.handleError(error);
                }

            });
        }
    }

    /**
     * Does nothing: the whole result arrives in one batch and no further pages are requested.
     */
    @Override
    public void loadMore() {}

    @Override
    protected void onOperationError() {

        // Called directly from performOperation when productCode is null, without posting through
        // uiThread.
        callback.onErrorLoadingProducts();
    }

    protected void onOperationSuccess(List<Product> products, int num) {

        callback.onProductsLoaded(products, num);
    }

    /**
     * Get clones by clone code in product
     *
     * @param product  Product object to get clone
     * @param callback Callback to manage result (a list with clone or empty list if not found)
     */
    private void getClones(Product product, GenericCallback<List<Product>> callback) {

        // Only a product reporting a clone triggers a second lookup by its clone code; the clone
        // is kept only if isValid, so the callback gets a list of zero or one element.
        if (product.hasClone()) {

            service.findProductByCode(authorizer.execute(), product.getCloneCode(), new retrofit.Callback<Product>() {
                @Override
                public void success(Product clone, Response response) {

                    callback.call(clone.isValid() ? Collections.singletonList(clone) : Collections.emptyList());
                }

                @Override
                public void failure(RetrofitError error) {

                    callback.call(Collections.emptyList());
                }
            });
        } else {

            callback.call(Collections.emptyList());
        }
    }

    /**
     * Get products in family if result in searchFamily is greater than 0
     *
     * @param category Category id
     * @param callback Callback to manage result (list or empty list)
     */
    private void getProductsInFamily(int category, GenericCallback<List<Product>> callback) {

        // First asks searchFamily for a result count in the given category; that count decides
        // whether a product list is fetched at all.
        service.searchFamily(
                /* Authorization */ authorizer.execute(),
                /* Table         */ getTableName(),
                /* Category      */ category,
                /* Brand         */ null, // No necesario en la API de búsqueda que usaremos a posteriori
                /* Search Query  */ null,
                /* Group         */ null,
                /* Active        */ null,
                /* Restock       */ null,
                /* Sale          */ null,
                /* Latests       */ null,
                /* Callback      */ new retrofit.Callback<Integer>() {

            @Override
            public void success(final Integer num, Response response) {

                List<Product> productList = new ArrayList<>();

                // A count of zero returns the empty local list with no second request; a positive
                // count fetches page 1, up to 25 products, from the same table in the default
                // order.
                if (num > 0) {

                    /** When we have results, query again for showing them **/
                    // Perform search for results
                    service.getProducts(
                            /* Authorization   */ authorizer.execute(),
                            /* Table           */ getTableName(),
                            /* Ascending/Desc. */ ProductsOrder.DEFAULT.getValue(),
                            /* Page            */ 1,
                            /* Results/page    */ 25,
                            /* List Callback   */ new retrofit.Callback<List<Product>>() {

                                @Override
                                public void success(List<Product> products, Response response) {

                                    /** Return the search results **/
                                    callback.call(products);
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                    // The local productList shadows the field and is still empty
                                    // here, so a failed page request yields no family products
                                    // rather than an error.
                                    callback.call(productList);
                                }
                            });
                } else {

                    callback.call(productList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

                callback.call(new ArrayList<>());
            }
        });
    }

    /**
     * @return Tablename string
     */
    private String getTableName() {
        final Token token = getSession.execute();
        final TokenInfo information = token.getInformation();
        final String id = "aft_" + (information != null && information.getUsermail() != null && !information.getUsermail().equals("") ? information.getUsermail() + '_' : "") + token.getUsername();

        final String name = id.substring(0, Math.min(27, id.length())).replace(" ", "").replace(".", "").replace("Ñ", "N").replace("ñ", "n").replace("@", "").replace("?", "").replace("&", "").replace("/", "").replace("__", "_").toLowerCase() + '_';
        // Continuing the example, the table name is "aft_abes_x__alt", with two underscores
        // because one was already appended.
        return name + "_alt";
    }
}

/*
 * Fetches the home screen products in a single request and sorts them into lists by their block
 * code before handing them to the callback as one ClassifiedHomeProducts object. execute stores
 * the callback and passes this interactor to the executor, which must happen in that order because
 * both result paths read the field. Success calls the callback directly, while the error hook
 * posts to uiThread.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.logic.interfaces.GetHomeProducts;
import es.jalbelor.aft.domain.products.model.HomeProduct;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetHomeProductsInteractor extends RetryableInteractor implements GetHomeProducts {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private Callback callback;

    @Inject
    public GetHomeProductsInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {

        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    protected void performOperation() {

        // The same value, 20, is passed for each of the eight count parameters of homeProducts.
        final Integer n = 20;

        service.homeProducts(authorizer.execute(), n, n, n, n, n, n, n, n,
                new retrofit.Callback<List<HomeProduct>>() {

                    @Override
                    public void success(List<HomeProduct> homeProducts, Response response) {

                        ClassifiedHomeProducts products = new ClassifiedHomeProducts();

                        // Sort each product into its block list
                        for(HomeProduct homeProduct : homeProducts) {

                            // Block codes 10 to 70 in steps of ten choose the target list, e.g.
                            // block 30 goes to offers and 70 to withGift; any other code, such as
                            // 35, matches no case and the product is dropped without notice.
                            switch (homeProduct.getBlock()) {

                                case 10:
                                    products.frequent.add(homeProduct);
                                    break;

                                case 20:
                                    products.news.add(homeProduct);
                                    break;

                                case 30:
                                    products.offers.add(homeProduct);
                                    break;

                                case 40:
                                    products.restock.add(homeProduct);
                                    break;

                                case 50:
                                    products.sales.add(homeProduct);
                                    break;

                                case 60:
                                    products.recommended.add(homeProduct);
                                    break;

                                case 70:
                                    products.withGift.add(homeProduct);
                                    break;
                            }
                        }

                        // All seven lists are delivered together, with any block that had no
                        // products left empty.
                        callback.onHomeProductsLoaded(products);
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        handleError(error);
                    }
                });
    }

    @Override
    protected void onOperationError() {

        // Error results are posted to the UI thread, unlike success, which calls the callback from
        // the service's response callback.
        uiThread.post(() -> callback.onErrorLoadingHomeProducts());
    }

    @Override
    public void execute(Callback callback) {

        this.callback = callback;

        executor.run(this);
    }
}

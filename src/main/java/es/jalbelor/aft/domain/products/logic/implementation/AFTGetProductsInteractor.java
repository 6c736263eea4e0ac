/*
 * Binds the product search of GetProductsInteractor to dependency injection without changing its
 * behaviour.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.products.repository.ProductRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;

import javax.inject.Inject;

/**
 * Product search of the AFT shop.
 */
public class AFTGetProductsInteractor extends GetProductsInteractor {

    /**
     * Adds only an injectable constructor; all six dependencies go to the superclass unchanged and
     * in the same order.
     */
    @Inject
    public AFTGetProductsInteractor(Authorizer authorizer, CatalogService service, GetSession getSession,
                                    ProductRepository productRepository, Executor executor, UIThread uiThread) {
        super(authorizer, service, getSession, productRepository, executor, uiThread);
    }
}

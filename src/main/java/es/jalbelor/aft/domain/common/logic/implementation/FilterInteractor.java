/*
 * Holds two current orders and routes them by runtime type. execute(Filter) stores a
 * BannerProductsOrder in the banner slot and any other non-null Filter in the products slot, and
 * it ignores null. execute(FilterTarget) reads the matching slot. Both methods lock the same
 * instance, and @Singleton lets every injector share these choices.
 */
package es.jalbelor.aft.domain.common.logic.implementation;

import es.jalbelor.aft.domain.common.logic.interfaces.GetFilter;
import es.jalbelor.aft.domain.common.logic.interfaces.SetFilter;
import es.jalbelor.aft.domain.common.model.BannerProductsOrder;
import es.jalbelor.aft.domain.common.model.FilterTarget;
import es.jalbelor.aft.domain.common.model.ProductsOrder;
import es.jalbelor.aft.domain.common.model.interfaces.Filter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the chosen orders in memory for the session: banner orders for banner lists, product
 * orders for the others.
 */
@Singleton
public class FilterInteractor implements SetFilter, GetFilter {

    private Filter productsOrder = ProductsOrder.DEFAULT;
    private Filter bannerOrder = BannerProductsOrder.RECENT_DESC;

    @Inject
    public FilterInteractor() {
    }

    @Override
    public synchronized void execute(Filter filter) {
        if (filter instanceof BannerProductsOrder) {
            bannerOrder = filter;
        } else if (filter != null) {
            productsOrder = filter;
        }
    }

    @Override
    public synchronized Filter execute(FilterTarget target) {
        // Any target other than BANNERS, null included, gets the products order. For example,
        // after execute(BannerProductsOrder.PRICE_ASC), BANNERS yields PRICE_ASC while PRODUCTS
        // stays DEFAULT.
        return target == FilterTarget.BANNERS ? bannerOrder : productsOrder;
    }
}

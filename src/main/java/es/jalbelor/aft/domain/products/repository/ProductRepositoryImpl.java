/*
 * Holds the customer's current top products as one list. setTopProducts replaces the list whole,
 * and productIsTop and countTopProducts scan it; all three lock the instance, so a lookup sees
 * either the old list or the new one.
 */
package es.jalbelor.aft.domain.products.repository;

import es.jalbelor.aft.domain.products.model.TopProduct;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * In-memory product repository.
 */
@Singleton
public class ProductRepositoryImpl implements ProductRepository {

    private List<TopProduct> topProducts = new ArrayList<>();

    @Inject
    public ProductRepositoryImpl() {
    }

    @Override
    public synchronized void setTopProducts(List<TopProduct> topProducts) {
        // Null becomes an empty list so the scans never meet null; the given list itself is kept,
        // not copied.
        this.topProducts = topProducts != null ? topProducts : new ArrayList<>();
    }

    @Override
    public synchronized int productIsTop(String code) {
        for (TopProduct topProduct : topProducts) {
            // Linear scan where the first match wins: with (A,1),(B,2) stored, "B" gives 2 and "C"
            // falls through to 0. Each stored code must be non-null.
            if (topProduct.getCode().equals(code)) {
                return topProduct.getPosition();
            }
        }
        return 0;
    }

    @Override
    public synchronized int countTopProducts() {
        return topProducts.size();
    }
}

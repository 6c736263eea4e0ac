package es.jalbelor.aft.domain.products.repository;

import es.jalbelor.aft.domain.products.model.TopProduct;

import java.util.List;

/**
 * Keeps the customer's top products in memory.
 */
public interface ProductRepository {

    void setTopProducts(List<TopProduct> topProducts);

    /**
     * The position of the product among the top products, or 0 when it is not one of them.
     */
    int productIsTop(String code);

    /**
     * How many top products the customer has.
     */
    int countTopProducts();
}

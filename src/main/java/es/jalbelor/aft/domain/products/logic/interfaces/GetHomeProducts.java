/*
 * Declares an asynchronous load of the home screen products, answered either with a holder that
 * keeps them in one list per home block or with an error.
 */
package es.jalbelor.aft.domain.products.logic.interfaces;

import es.jalbelor.aft.domain.products.model.HomeProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the product blocks of the home screen.
 */
public interface GetHomeProducts {

    void execute(Callback callback);

    /**
     * The home products sorted by block.
     */
    class ClassifiedHomeProducts {
        /**
         * Every block list starts empty, so a block that gets no products reads as an empty list
         * rather than null, unless a caller reassigns these public fields.
         */
        public List<HomeProduct> frequent = new ArrayList<>();
        public List<HomeProduct> news = new ArrayList<>();
        public List<HomeProduct> offers = new ArrayList<>();
        public List<HomeProduct> restock = new ArrayList<>();
        public List<HomeProduct> sales = new ArrayList<>();
        public List<HomeProduct> recommended = new ArrayList<>();
        public List<HomeProduct> withGift = new ArrayList<>();
    }

    interface Callback {
        void onHomeProductsLoaded(ClassifiedHomeProducts products);

        void onErrorLoadingHomeProducts();
    }
}

package es.jalbelor.aft.domain.products.model;

/**
 * A product shown in one of the home blocks, identified by the block code.
 */
public class HomeProduct extends Product {

    private int block;

    public int getBlock() {
        return block;
    }
}

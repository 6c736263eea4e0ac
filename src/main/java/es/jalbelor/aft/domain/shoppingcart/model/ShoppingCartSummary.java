package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * Number of lines and total of the customer's cart.
 */
public class ShoppingCartSummary {

    private int numLines;
    private float total;

    public int getNumLines() {
        return numLines;
    }

    public float getTotal() {
        return total;
    }
}

package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * Number of lines and total of the customer's cart.
 */
public class ShoppingCartSummary {

    private int numLines;
    private float total;
    private int orderID;
    private float shippingCosts;

    public int getNumLines() {
        return numLines;
    }

    public float getTotal() {
        return total;
    }

    /**
     * Number the order made from this cart will have.
     */
    public int getOrderID() {
        return orderID;
    }

    public float getShippingCosts() {
        return shippingCosts;
    }
}

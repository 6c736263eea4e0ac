package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * One line of the order preview, with its stock. Every line also carries the totals of the whole
 * order; the line whose article is "PROMO" carries the discount as its cost.
 */
public class ShoppingCartCheckout {

    private String articleID;
    private String description;
    private float units;
    private int stock;
    private float price;
    private float cost;
    private float subtotalAmount;
    private float standardTaxesAmount;
    private float extendedTaxesAmount;
    private float totalAmount;

    public String getArticleID() {
        return articleID;
    }

    public String getDescription() {
        return description;
    }

    public float getUnits() {
        return units;
    }

    public int getStock() {
        return stock;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Price of the line: units by unit price.
     */
    public float getCost() {
        return cost;
    }

    public float getSubtotalAmount() {
        return subtotalAmount;
    }

    public float getStandardTaxesAmount() {
        return standardTaxesAmount;
    }

    public float getExtendedTaxesAmount() {
        return extendedTaxesAmount;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    /**
     * Whether the stock cannot serve the units asked for.
     */
    public boolean lacksStock() {
        return stock < units;
    }
}

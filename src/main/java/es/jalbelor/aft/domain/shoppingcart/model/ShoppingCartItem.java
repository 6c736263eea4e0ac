/*
 * A read-only cart line with no constructor or setters, so its values come only from the cart
 * service reply. The units are a float, so a line can hold a fractional quantity.
 */
package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * One line of the customer's cart.
 */
public class ShoppingCartItem {

    private int id;
    private String articleID;
    private String description;
    private String imageID;
    private float price;
    private float units;

    public int getID() {
        return id;
    }

    public String getArticleID() {
        return articleID;
    }

    public String getDescription() {
        return description;
    }

    public String getImageID() {
        return imageID;
    }

    public float getPrice() {
        return price;
    }

    public float getUnits() {
        return units;
    }
}

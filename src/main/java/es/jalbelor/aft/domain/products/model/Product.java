package es.jalbelor.aft.domain.products.model;

/**
 * A catalog product.
 */
public class Product {

    protected int id;
    protected String code;
    protected String description;
    protected String imageID;
    protected int mainCategory;
    protected float distributorPrice;
    protected float consumerPrice;
    protected boolean valid = true;
    protected String cloneCode;
    protected int stock;
    protected float minUnits;
    protected float multipleUnits;
    protected float quantity;
    protected String unit;
    protected String startDate;
    protected boolean inWishList;

    /**
     * Position among the customer's top products; 0 when it is not one of them.
     */
    protected int topPosition;

    public int getID() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getImageID() {
        return imageID;
    }

    public int getMainCategory() {
        return mainCategory;
    }

    public float getDistributorPrice() {
        return distributorPrice;
    }

    public float getConsumerPrice() {
        return consumerPrice;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean hasClone() {
        return cloneCode != null && cloneCode.length() > 0;
    }

    public String getCloneCode() {
        return cloneCode;
    }

    /**
     * Units in stock; 0 or less means it is out of stock.
     */
    public int getStock() {
        return stock;
    }

    public float getMinUnits() {
        return minUnits;
    }

    public float getMultipleUnits() {
        return multipleUnits;
    }

    /**
     * Units per packaging.
     */
    public float getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The release date, yyyy-MM-dd; null when unknown.
     */
    public String getStartDate() {
        return startDate;
    }

    public boolean isInWishList() {
        return inWishList;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
    }
}

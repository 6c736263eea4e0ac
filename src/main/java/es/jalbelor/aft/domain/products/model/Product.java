/*
 * Carries a catalog product: identity, prices, stock and order units, sheet details, up to two
 * volume discounts, gift offers and variant grouping. Apart from topPosition, which has a setter,
 * the class's methods only read the fields, so values are set from subclasses, the package or
 * whatever fills instances. hasClone, hasVideos and the two volume discount checks derive their
 * answers from other fields, and getLongDescription substitutes an empty string for null. The
 * cross reference, display rack and home subclasses each add one value of their own.
 */
package es.jalbelor.aft.domain.products.model;

import java.util.List;

/**
 * A catalog product.
 */
public class Product {

    /**
     * Fields without an initializer keep Java defaults: numbers 0, booleans false and references
     * null. An unset udsDto therefore reads as no discount, and an unset topPosition as not among
     * the top products.
     */
    protected int id;
    protected String code;
    protected String description;
    protected String imageID;
    protected int mainCategory;
    protected float distributorPrice;
    protected float consumerPrice;
    /**
     * Starts true, so a product counts as valid unless something sets the field to false.
     */
    protected boolean valid = true;
    protected String cloneCode;
    protected int stock;
    protected float minUnits;
    protected float multipleUnits;
    protected float quantity;
    protected String unit;
    protected String startDate;
    protected boolean inWishList;

    // Sheet data
    protected String EAN;
    protected String shortDescription;
    /**
     * Starts as an empty string, and getLongDescription also maps null to an empty string, so
     * callers of that getter never receive null.
     */
    protected String longDescription = "";
    protected String supplierReference01;
    protected String supplierReference02;
    protected String marginHexColor;
    protected String rootCategory;
    protected String stockDate;
    protected float previousPrice;
    protected boolean superOffer;
    protected float quantitySmallPackage;
    protected float quantityBigPackage;
    protected float quantityPallet;
    protected int weightInGr;
    protected int heightInCm;
    protected int widthInCm;
    protected int lengthInCm;
    protected int volumeInCm3;
    protected int additionalImages;
    protected List<String> videos;
    protected boolean replacementAlert;
    protected boolean displayRack;
    protected boolean declarationOfConformity;
    protected boolean securityFile;
    protected boolean instructionManual;
    protected boolean pdfWithTechData;

    // Volume discounts: from udsDto units on, dtoXuds percent off (udsDto 0 = no discount)
    protected int udsDto;
    protected float dtoXuds;
    protected int udsDto2;
    protected float dtoXuds2;

    // Gifts: buying giftBuying units gives giftNoCharge of giftCode
    protected boolean promoGift;
    protected boolean variantGiftOffer;
    /**
     * With giftBuying 6 and giftNoCharge 1, buying 6 units brings 1 unit of the giftCode product
     * at no charge.
     */
    protected int giftBuying;
    protected int giftNoCharge;
    protected String giftCode;
    protected String giftDescription;
    protected float unitPriceWithGift;

    // Variants: the products of one group
    protected boolean grouping;
    protected String groupID;
    protected boolean variantMain;
    protected String variantTitle;
    protected String variantName;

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

    /**
     * Requires a non-empty clone code. Null and an empty string give false, while any text of
     * length one or more, even a single space, gives true.
     */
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

    /**
     * The only setter in this class, so topPosition is the one value its methods let callers
     * change after an instance exists.
     */
    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
    }

    public String getEAN() { return EAN; }

    public String getShortDescription() { return shortDescription; }

    public String getLongDescription() { return longDescription != null ? longDescription : ""; }

    public String getSupplierReference01() { return supplierReference01; }

    public String getSupplierReference02() { return supplierReference02; }

    public String getMarginHexColor() { return marginHexColor; }

    public String getRootCategory() { return rootCategory; }

    /**
     * When an out-of-stock product is expected back; null when unknown.
     */
    public String getStockDate() { return stockDate; }

    public float getPreviousPrice() { return previousPrice; }

    public boolean isSuperOffer() { return superOffer; }

    public float getQuantitySmallPackage() { return quantitySmallPackage; }

    public float getQuantityBigPackage() { return quantityBigPackage; }

    public float getQuantityPallet() { return quantityPallet; }

    public int getWeightInGr() { return weightInGr; }

    public int getHeightInCm() { return heightInCm; }

    public int getWidthInCm() { return widthInCm; }

    public int getLengthInCm() { return lengthInCm; }

    public int getVolumeInCm3() { return volumeInCm3; }

    public int getAdditionalImages() { return additionalImages; }

    public List<String> getVideos() { return videos; }

    /**
     * False both for a null list and for an empty one, so callers can test this before touching
     * getVideos, which may return null.
     */
    public boolean hasVideos() { return videos != null && !videos.isEmpty(); }

    public boolean hasReplacementAlert() { return replacementAlert; }

    public boolean isDisplayRack() { return displayRack; }

    public boolean existDeclarationOfConformity() { return declarationOfConformity; }

    public boolean hasSecurityFile() { return securityFile; }

    public boolean hasInstructionManual() { return instructionManual; }

    public boolean existPDFwithTechData() { return pdfWithTechData; }

    /**
     * Only the threshold is checked. For example, udsDto 10 with dtoXuds 5 means 5 percent off
     * from 10 units on, while udsDto 0 or below means no discount whatever dtoXuds holds.
     */
    public boolean hasVolumeDiscount() { return udsDto > 0; }

    /**
     * Looks only at udsDto2, without checking whether the first discount exists.
     */
    public boolean hasDoubleVolumeDiscount() { return udsDto2 > 0; }

    public int getUdsDto() { return udsDto; }

    public float getDtoXuds() { return dtoXuds; }

    public int getUdsDto2() { return udsDto2; }

    public float getDtoXuds2() { return dtoXuds2; }

    public boolean isPromoGift() { return promoGift; }

    /**
     * True when some other variant of the group carries a gift.
     */
    public boolean variantHas_giftOffer() { return variantGiftOffer; }

    /**
     * The gift values are returned as stored, and nothing here checks them against promoGift.
     */
    public int getGiftBuying() { return giftBuying; }

    public int getGiftNoCharge() { return giftNoCharge; }

    public String getGiftCode() { return giftCode; }

    public String getGiftDescription() { return giftDescription; }

    public float getUnitPriceWithGift() { return unitPriceWithGift; }

    public boolean isGrouping() { return grouping; }

    public String getGroupID() { return groupID; }

    public boolean isVariantMain() { return variantMain; }

    public String getVariantTitle() { return variantTitle; }

    public String getVariantName() { return variantName; }
}

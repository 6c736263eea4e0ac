package es.jalbelor.aft.domain.settings.model;

import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.DropshippingInfo;

/**
 * Choices made on this device for the next order: the discount code and the drop-shipping
 * addressee.
 */
public class LocalConfig {

    private DiscountCodeInfo discountCode;
    private DropshippingInfo dropshippingInfo;

    public DiscountCodeInfo getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(DiscountCodeInfo discountCode) {
        this.discountCode = discountCode;
    }

    public DropshippingInfo getDropshippingInfo() {
        return dropshippingInfo;
    }

    public void setDropshippingInfo(DropshippingInfo dropshippingInfo) {
        this.dropshippingInfo = dropshippingInfo;
    }
}

package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * The delivery point chosen for the order; 0 sends it to the customer's address.
 */
public class SelectedRTI {

    public int rti;

    public SelectedRTI(int rti) {
        this.rti = rti;
    }
}

package es.jalbelor.aft.domain.products.model;

/**
 * A product among the customer's most bought, with its position.
 */
public class TopProduct {

    private String code;
    private int position;

    public String getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }
}

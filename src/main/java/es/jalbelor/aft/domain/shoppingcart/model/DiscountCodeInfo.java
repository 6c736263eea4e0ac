package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * A discount code as the shop judged it: valid with its remarks and amount, or not with its
 * reason.
 */
public class DiscountCodeInfo {

    public String codigo;
    public boolean valido;
    public float importe;
    public String observaciones;
    public String motivo;
}

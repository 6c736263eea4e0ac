package es.jalbelor.aft.domain.users.model;

/**
 * A price the customer asked the shop for: the article, the units and the answer, if any (a
 * price of 0 while it is pending).
 */
public class PriceRequest {
    public String fecha;
    public String articulo;
    public String descripcion;
    public int unidades;
    public String estado;
    public double precio;
}

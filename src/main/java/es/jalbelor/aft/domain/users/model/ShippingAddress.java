package es.jalbelor.aft.domain.users.model;

/**
 * One of the addresses the customer's orders are shipped to.
 */
public class ShippingAddress {
    public String nombre;
    public String direccion;
    public String codigoPostal;
    public String poblacion;
    public String provincia;
    public String telefono;
}

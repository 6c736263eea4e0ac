package es.jalbelor.aft.domain.users.model;

/**
 * A wish list of the customer.
 */
public class ListaDeseos {
    public int id;
    public String nombre;
    public boolean defecto;
}

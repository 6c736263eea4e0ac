package es.jalbelor.aft.domain.shoppingcart.model;

/**
 * A delivery point where the customer may collect the order.
 */
public class RTI {

    private int id;
    private String nombre;
    private String direccion;
    private boolean seleccionado;

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }
}

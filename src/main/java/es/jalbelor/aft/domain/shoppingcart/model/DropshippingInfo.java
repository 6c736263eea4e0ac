package es.jalbelor.aft.domain.shoppingcart.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Delivery of an order straight to the customer's own client: the addressee, and the order
 * number and lines filled in when the order is sent.
 */
public class DropshippingInfo {

    public int numClienteAft;
    public String numPedidoAFT;
    public String nombre;
    public String direccion;
    public String codigoPostal;
    public String poblacion;
    public String telefono;
    public List<Line> lineas;

    /**
     * The JSON form, which is how the payment call sends it as a form field.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class Line {
        public String articleID;
        public String lote;
        public float units;

        public Line(String articleID, String lote, float units) {
            this.articleID = articleID;
            this.lote = lote;
            this.units = units;
        }
    }
}

/*
 * Mutable record with public fields and no logic, filled by whoever posts an interaction. Boxed
 * fields such as compra, importe and categoria can stay null when they do not apply. canal,
 * cliente and gps_activado are primitives, so they default to 0 or false.
 */
package es.jalbelor.aft.domain.common.model;

/**
 * One interaction of the customer with the app, as the CRM receives it.
 */
public class CRMInteraction {
    public String dispositivo;
    public int canal;
    public int cliente;
    public String interaccion;
    public String interaccion_raw;
    public String vista;
    public Boolean compra;
    public Double importe;
    public Boolean visita;
    public Integer productos_carrito;
    public Integer categoria;
    public Boolean novedad;
    public Boolean oferta;
    public Boolean liquidacion;
    public Boolean reposicion;
    public Boolean recomendados;
    public String keyword;
    public Integer numero_resultados;
    public String articulo;
    public Integer banner;
    public String banner_nombre;
    public boolean gps_activado;
    public Double gps_latitud;
    public Double gps_longitud;
}

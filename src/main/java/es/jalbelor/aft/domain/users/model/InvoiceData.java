/*
 * Plain public fields with no accessors or checks; callers read and write them directly.
 */
package es.jalbelor.aft.domain.users.model;

/**
 * The customer's invoicing data.
 */
public class InvoiceData {
    public String razonSocial;
    public String nif;
    public String direccion;
    public String codigoPostal;
    public String poblacion;
    public String provincia;
}

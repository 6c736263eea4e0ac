package es.jalbelor.aft.domain.incidents.model;

/**
 * Catalogue entry whose codigo matches ItemIncidencia.tipoIncidencia and is looked up by
 * translateType.
 */
public class TipoIncidencia {

	public int codigo; // Identificador único del tipo de incidencia
	public String nombre; // Campo descriptivo del tipo de incidencia

}

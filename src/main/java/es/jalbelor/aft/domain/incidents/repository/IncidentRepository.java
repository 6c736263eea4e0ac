/*
 * Holds the list of incident types and turns a type code into its display name.
 */
package es.jalbelor.aft.domain.incidents.repository;

import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;

import java.util.List;

public interface IncidentRepository {

    public List<TipoIncidencia> getIncidentTypes();
    public void setIncidentTypes(List<TipoIncidencia> incidentTypes);

    public String translateType(int id);

}

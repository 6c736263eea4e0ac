/*
 * Keeps incident types in memory: setIncidentTypes replaces the whole list, and translateType
 * scans it in order for a code.
 */
package es.jalbelor.aft.domain.incidents.repository;

import es.jalbelor.aft.domain.incidents.model.TipoIncidencia;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IncidentRepositoryImpl implements IncidentRepository {

    private List<TipoIncidencia> incidentTypes;

    @Inject
    public IncidentRepositoryImpl() {
        incidentTypes = new ArrayList<TipoIncidencia>();
    }

    @Override
    public List<TipoIncidencia> getIncidentTypes() {
        return incidentTypes;
    }

    @Override
    public void setIncidentTypes(List<TipoIncidencia> incidentTypes) {
        // The given list is stored as it is; if null is set, translateType throws
        // NullPointerException.
        this.incidentTypes = incidentTypes;
    }

    @Override
    public String translateType(int id) {
        // With duplicate codes the first match in list order wins; an unknown code returns "¿?".
        for (TipoIncidencia current : incidentTypes)
            if (current.codigo == id)
                return current.nombre;
        return "¿?";
    }

}

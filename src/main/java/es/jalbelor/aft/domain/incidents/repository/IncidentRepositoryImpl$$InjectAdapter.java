/*
 * Dagger binding that supplies IncidentRepositoryImpl by calling its no-argument constructor, with
 * no dependencies to link and no members to inject.
 */
package es.jalbelor.aft.domain.incidents.repository;

import dagger.internal.Binding;

/**
 * Static injection adapter for {@link es.jalbelor.aft.domain.incidents.repository.IncidentRepositoryImpl}.
 */
public final class IncidentRepositoryImpl$$InjectAdapter extends Binding<IncidentRepositoryImpl> {

    /**
     * Creates a new binding to {@code es.jalbelor.aft.domain.incidents.repository.IncidentRepositoryImpl}.
     */
    public IncidentRepositoryImpl$$InjectAdapter() {
        // Both keys name the same type, one for provision and one for members injection; false
        // marks the binding as not singleton.
        super("es.jalbelor.aft.domain.incidents.repository.IncidentRepositoryImpl", "members/es.jalbelor.aft.domain.incidents.repository.IncidentRepositoryImpl", false, IncidentRepositoryImpl.class);
    }

    @Override
    public IncidentRepositoryImpl get() {
        // Each call returns a new repository whose type list starts empty.
        IncidentRepositoryImpl result = new IncidentRepositoryImpl();

        return result;
    }

}

package es.jalbelor.aft.di;

import es.jalbelor.aft.ui.activity.IncidentDetailActivity;
import es.jalbelor.aft.ui.activity.ManagementOfIncidentsActivity;

import dagger.Module;

/**
 * Bindings of the incidents area.
 */
@Module(
        injects = {
                IncidentDetailActivity.class,
                ManagementOfIncidentsActivity.class
        },
        complete = false,
        library = true
)
public class IncidentsModule {
}

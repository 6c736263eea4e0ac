package es.jalbelor.aft.ui.fragment;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.domain.incidents.model.Incidencia;

/**
 * The customer's incidents.
 */
public class ManagementOfIncidentsFragment extends Fragment {

    public interface OnIncidentSelectionListener {
        void onIncidentSelection(Incidencia incidencia);
    }

    public static ManagementOfIncidentsFragment newInstance() {
        return new ManagementOfIncidentsFragment();
    }
}

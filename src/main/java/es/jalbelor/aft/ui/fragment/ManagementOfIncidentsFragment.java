/*
 * Shows the incident list through ManagementOfIncidentsPresenter. The presenter is initialized
 * when the views exist, asked to reload in every onResume and detached when the views are
 * destroyed. Its results come back through showIncidents, which fills the IncidentsAdapter and
 * toggles the empty view, or through showErrorLoadingIncidents. Row selection goes through the
 * adapter, which gets the host as listener together with the injected repository. The new incident
 * button only starts NewIncidentActivity.
 */
package es.jalbelor.aft.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.domain.incidents.repository.IncidentRepository;
import es.jalbelor.aft.ui.activity.NewIncidentActivity;
import es.jalbelor.aft.ui.adapter.IncidentsAdapter;
import es.jalbelor.aft.ui.presenter.ManagementOfIncidentsPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * The customer's incidents and a button to open a new one. The list is loaded again each time the
 * screen comes back, so incidents opened or changed elsewhere show up.
 */
public class ManagementOfIncidentsFragment extends BaseFragment implements ManagementOfIncidentsPresenter.ManagementOfIncidentsView {

    public interface OnIncidentSelectionListener {
        void onIncidentSelection(Incidencia incidencia);
    }

    @BindView(R.id.loading_view)
    View loadingView = null;

    @BindView(R.id.incidents_recycler)
    RecyclerView recyclerView = null;

    @BindView(R.id.incidents_empty)
    View emptyView = null;

    @Inject
    ManagementOfIncidentsPresenter presenter = null;

    @Inject
    IncidentRepository repository = null;

    /**
     * Set in onAttach only when the host implements the interface, so it can be null. It is
     * cleared in onDetach so the fragment drops its reference to the activity it has left.
     */
    private OnIncidentSelectionListener listener;

    private IncidentsAdapter adapter;

    public static ManagementOfIncidentsFragment newInstance() {
        return new ManagementOfIncidentsFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_incidents;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnIncidentSelectionListener) listener = (OnIncidentSelectionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter takes the listener as it is at this moment, possibly null. That value comes
        // from onAttach, which runs before the view is created.
        adapter = new IncidentsAdapter(listener, repository);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // onResume comes after onViewCreated in the lifecycle, so the presenter is initialized
        // before the first reload.
        presenter.initialize(this);
    }

    @Override
    public void onDestroyView() {
        presenter.detach();

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume picks up an incident created in NewIncidentActivity once that
        // activity finishes and this screen returns.
        presenter.reload();
    }

    @OnClick(R.id.new_incident_button)
    void onNewIncidentClicked() {
        startActivity(NewIncidentActivity.getLaunchIntent(getActivity()));
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showIncidents(List<Incidencia> incidencias) {
        // An empty list shows the empty view but is still passed to the adapter, so rows from an
        // earlier load are replaced.
        emptyView.setVisibility(incidencias.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(incidencias);
    }

    @Override
    public void showErrorLoadingIncidents() {
        showSnackbar(R.string.error);
    }
}

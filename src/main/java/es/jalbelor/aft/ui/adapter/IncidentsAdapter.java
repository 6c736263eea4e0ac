/*
 * Binds each incident into three text lines built from format strings. The first shows the ticket
 * with its opening date, the second the delivery note with its type translated by the repository,
 * and the third the open or solved state with the message count. A tap on a row goes to the
 * fragment's selection listener when one was given.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.incidents.model.Incidencia;
import es.jalbelor.aft.domain.incidents.repository.IncidentRepository;
import es.jalbelor.aft.ui.fragment.ManagementOfIncidentsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the incidents: ticket, opening date, delivery note, type, state and number of messages;
 * a tap opens the incident.
 */
public class IncidentsAdapter extends RecyclerView.Adapter<IncidentsAdapter.IncidentViewHolder> {

    /**
     * May be null; the click handler checks it before calling.
     */
    private final ManagementOfIncidentsFragment.OnIncidentSelectionListener listener;
    /**
     * Used only to turn the incident's raw type into the text shown.
     */
    private final IncidentRepository repository;

    private List<Incidencia> items = new ArrayList<>();

    public IncidentsAdapter(ManagementOfIncidentsFragment.OnIncidentSelectionListener listener, IncidentRepository repository) {
        this.listener = listener;
        this.repository = repository;
    }

    public void setItems(List<Incidencia> items) {
        // Keeps the caller's list itself, not a copy. items must be non-null because getItemCount
        // calls size on it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public IncidentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IncidentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_incident_item, parent, false));
    }

    @Override
    public void onBindViewHolder(IncidentViewHolder holder, int position) {
        Incidencia incidencia = items.get(position);

        holder.ticket.setText(holder.itemView.getContext().getString(R.string.incident_ticket, incidencia.getTiket(),
                incidencia.getFechaAperturaFormatted()));
        // The type is translated each time the row is bound, not stored.
        holder.detail.setText(holder.itemView.getContext().getString(R.string.incident_detail, incidencia.getAlbaran(),
                repository.translateType(incidencia.getTipo())));
        // The inner getString picks the solved or open label. That label is then placed into the
        // state format together with the message count.
        holder.state.setText(holder.itemView.getContext().getString(R.string.incident_state,
                holder.itemView.getContext().getString(incidencia.estaResuelta() ? R.string.incident_solved : R.string.incident_open),
                incidencia.getNumeroMensajes()));
        holder.itemView.setOnClickListener(v -> {
            // With no listener, taps on a row do nothing.
            if (listener != null) listener.onIncidentSelection(incidencia);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three text views of a row, looked up once per holder.
     */
    static class IncidentViewHolder extends RecyclerView.ViewHolder {
        final TextView ticket;
        final TextView detail;
        final TextView state;

        IncidentViewHolder(View itemView) {
            super(itemView);

            ticket = itemView.findViewById(R.id.incident_ticket);
            detail = itemView.findViewById(R.id.incident_detail);
            state = itemView.findViewById(R.id.incident_state);
        }
    }
}

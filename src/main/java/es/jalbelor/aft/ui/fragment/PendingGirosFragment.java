/*
 * Starts GetPendingGiros once the views exist and shows the loading view until it answers. The
 * loaded bills fill a TextRowsAdapter, whose rows are built from month, year and amount, and the
 * amounts are summed into the total line. A load error shows a snackbar and leaves the total
 * hidden.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetPendingGiros;
import es.jalbelor.aft.domain.orders.model.PendingGiro;
import es.jalbelor.aft.ui.adapter.TextRowsAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The customer's pending bills, one row per month, and their total.
 */
public class PendingGirosFragment extends DocumentsFragment implements GetPendingGiros.Callback {

    @BindView(R.id.list_recycler) RecyclerView recyclerView = null;
    @BindView(R.id.list_total_text) TextView totalText = null;

    @Inject GetPendingGiros getPendingGiros = null;

    private TextRowsAdapter<PendingGiro> adapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The null second argument leaves the rows without a click action.
        adapter = new TextRowsAdapter<>(
                giro -> getString(R.string.pending_giro_row, giro.getFormattedMonth(), giro.getYear(), giro.getAmount()), null);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);

        showLoading();
        getPendingGiros.execute(this);
    }

    @Override
    public void onGirosLoaded(List<PendingGiro> giros) {
        // Ignored once the fragment is no longer added, since getString and the views need it
        // attached.
        if (!isAdded()) return;
        hideLoading();
        adapter.setItems(giros);

        double total = 0;
        // A null list gives a total of 0. For example, amounts 120.5 and 79.5 give 200.0, which is
        // formatted through the pending_total string.
        if (giros != null) for (PendingGiro giro : giros) total += giro.getAmount();
        totalText.setText(getString(R.string.pending_total, total));
        totalText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorLoadingGiros() {
        if (!isAdded()) return;
        hideLoading();
        showSnackbar(R.string.error_loading_billing);
    }
}

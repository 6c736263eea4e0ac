/*
 * Shows one download screen for either of two yearly documents, chosen by the boolean that
 * newInstance stores in the arguments and onViewCreated reads back. A click on the download button
 * shows the loading state and starts the matching use case, with the fragment as its callback.
 * Both result callbacks meet in onDocumentDownloaded, which hides the loading state and passes the
 * document's URL to showDocument.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetInvoicesOfYear;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetModel347;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Downloads a yearly document: the model 347 statement, or the invoices of the year chosen among
 * the last ones.
 */
public class YearlyDocumentFragment extends DocumentsFragment implements GetModel347.Callback, GetInvoicesOfYear.Callback {

    private static final String ARG_MODEL_347 = "model347";
    /**
     * Years offered in the spinner, counting back from the current one: with a current year Y it
     * holds Y, Y-1, Y-2, Y-3 and Y-4, newest first.
     */
    private static final int YEARS = 5;

    @BindView(R.id.yearly_document_text) TextView descriptionText = null;
    @BindView(R.id.year_spinner) Spinner yearSpinner = null;

    @Inject GetModel347 getModel347 = null;
    @Inject GetInvoicesOfYear getInvoicesOfYear = null;

    private boolean model347;

    public static YearlyDocumentFragment newInstance(boolean model347) {
        YearlyDocumentFragment fragment = new YearlyDocumentFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MODEL_347, model347);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_yearly_document;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag is read from the arguments, which only newInstance sets, so the fragment must
        // be created through newInstance.
        model347 = getArguments().getBoolean(ARG_MODEL_347);
        descriptionText.setText(model347 ? R.string.model_347_text : R.string.invoices_of_year_text);

        List<Integer> years = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEARS; i++) years.add(year - i);
        yearSpinner.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, years));
        // The model 347 takes no year, so its spinner is filled but hidden.
        yearSpinner.setVisibility(model347 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.download_button)
    void onDownloadClicked() {
        showLoading();
        if (model347) {
            getModel347.execute(this);
        } else {
            // The spinner holds Integer items, so the cast holds; unless the user picks another,
            // the first item, the current year, is selected.
            getInvoicesOfYear.execute((Integer) yearSpinner.getSelectedItem(), this);
        }
    }

    @Override
    public void onModel347Downloaded(GeneratedDocument document) {
        onDocumentDownloaded(document);
    }

    @Override
    public void onInvoicesDownloaded(GeneratedDocument document) {
        onDocumentDownloaded(document);
    }

    /**
     * Neither callback has an error method: a failure arrives as a null document.
     */
    private void onDocumentDownloaded(GeneratedDocument document) {
        // The result may arrive after the fragment was detached, and its views must not be touched
        // then, so the result is dropped.
        if (!isAdded()) return;
        hideLoading();
        // A null document reaches showDocument as a null URL.
        showDocument(document == null ? null : document.getURL());
    }
}

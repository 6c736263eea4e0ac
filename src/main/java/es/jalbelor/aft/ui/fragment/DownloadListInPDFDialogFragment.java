/*
 * Lists the price options from a string array and reports the tapped one to the listener as a
 * PriceVisualization, always with a null order. Only the negative button reports a cancel.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.PriceVisualization;

/**
 * Asks which prices the PDF of a list shows; the list keeps its order.
 */
public class DownloadListInPDFDialogFragment extends DialogFragment {

    public interface DownloadListInPDFDialogListener {
        void onDownloadListInPDF(PriceVisualization priceVisualization, Integer order);

        void onCancelDownloadListInPDF();
    }

    /**
     * The choices, in the order of R.array.pdf_price_visualizations.
     */
    protected static final PriceVisualization[] CHOICES = {PriceVisualization.NET_PRICE, PriceVisualization.PUBLIC_PRICE, PriceVisualization.NONE};

    /**
     * With no listener set, a tap only closes the dialog.
     */
    protected DownloadListInPDFDialogListener listener = null;

    public void setListener(DownloadListInPDFDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.download_list_pdf)
                .setItems(R.array.pdf_price_visualizations, (dialog, which) -> {
                    // The tapped position indexes CHOICES directly, so
                    // R.array.pdf_price_visualizations must hold exactly three entries in the same
                    // order.
                    if (listener != null) {
                        listener.onDownloadListInPDF(CHOICES[which], null);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Closing the dialog by back or by touching outside calls neither listener
                    // method.
                    if (listener != null) {
                        listener.onCancelDownloadListInPDF();
                    }
                })
                .create();
    }
}

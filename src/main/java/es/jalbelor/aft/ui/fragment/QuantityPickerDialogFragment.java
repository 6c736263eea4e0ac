/*
 * A dialog that picks a quantity. set, setSubtitle and setOnQuantitySelectionListener fill its
 * fields before it is shown, and onCreateDialog builds the view from them. The add, remove and
 * accept buttons all pass the typed text through read and valid. Only accept reports a quantity,
 * and only to a listener that has been set.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;

import java.util.Locale;

/**
 * Asks how many units to take. The quantity steps by the packaging multiple and never goes below
 * the minimum units; a typed quantity is raised to the next valid one.
 */
public class QuantityPickerDialogFragment extends DialogFragment {

    public interface OnQuantitySelectionListener {
        void onQuantitySelected(float quantity);
    }

    /**
     * Value shown first. It is not passed through valid until a button changes it or accept is
     * pressed.
     */
    protected float quantity = 0f;
    protected float min = 1f;
    protected float step = 1f;
    protected String subtitle = null;
    protected OnQuantitySelectionListener listener = null;

    protected EditText quantityInput = null;

    public static QuantityPickerDialogFragment newInstance() {
        return new QuantityPickerDialogFragment();
    }

    /**
     * A step or minimum of 0 or less counts as 1.
     */
    public void set(float initial, float min, float step) {
        this.quantity = initial;
        this.min = min > 0 ? min : 1f;
        this.step = step > 0 ? step : 1f;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setOnQuantitySelectionListener(OnQuantitySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_quantity_picker, null);
        quantityInput = content.findViewById(R.id.quantity_input);
        ((TextView) content.findViewById(R.id.quantity_subtitle)).setText(subtitle);
        // Each press reads the typed text, moves one step and snaps the result. Remove cannot go
        // below the minimum: with min 6, step 6 and text 6, the result 0 is raised back to 6.
        content.findViewById(R.id.quantity_add).setOnClickListener(v -> showQuantity(valid(read() + step)));
        content.findViewById(R.id.quantity_remove).setOnClickListener(v -> showQuantity(valid(read() - step)));
        showQuantity(quantity);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_quantity)
                .setView(content)
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                    // The typed value is snapped here too, so the listener never gets a quantity
                    // between steps. Empty text reads 0 and becomes the first valid quantity.
                    float selected = valid(read());
                    if (listener != null) {
                        listener.onQuantitySelected(selected);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    protected float read() {
        try {
            // A comma is taken as the decimal point, so "2,5" and "2.5" both read 2.5. Text that
            // does not parse reads 0.
            return Float.parseFloat(quantityInput.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The smallest multiple of the step that is at least the quantity and the minimum.
     */
    protected float valid(float value) {
        float wanted = Math.max(value, min);
        // The small tolerance keeps an exact multiple from rising a step through float error. For
        // example, with min 2 and step 6, the value 7 gives 7/6 ≈ 1.17, ceil 2, result 12; the
        // value 12 stays 12.
        return (float) (Math.ceil(wanted / step - 1e-4) * step);
    }

    protected void showQuantity(float value) {
        // Whole values are shown without decimals and others with two. Locale.ROOT always uses a
        // dot, which read accepts: 3.0 shows "3" and 2.5 shows "2.50".
        quantityInput.setText(value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.ROOT, "%.2f", value));
    }
}

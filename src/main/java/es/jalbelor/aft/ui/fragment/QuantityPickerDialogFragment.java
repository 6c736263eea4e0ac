package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;

/**
 * Asks how many units to add. The amount must reach the minimum and be a multiple of the step;
 * anything else is rounded up to the next amount that is.
 */
public class QuantityPickerDialogFragment extends DialogFragment {

    public interface OnQuantitySelectionListener {
        void onQuantitySelected(float quantity);
    }

    protected float initial = 0;
    protected float min = 0;
    protected float step = 0;
    protected String subtitle = null;
    protected OnQuantitySelectionListener listener = null;

    public static QuantityPickerDialogFragment newInstance() {
        return new QuantityPickerDialogFragment();
    }

    /**
     * A value of 0 or less for the step means any amount.
     */
    public void set(float initial, float min, float step) {
        this.initial = initial;
        this.min = min;
        this.step = step;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setOnQuantitySelectionListener(OnQuantitySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The amount to add for what was typed: at least the minimum (and 1), rounded up to a
     * multiple of the step.
     */
    public static float fit(float typed, float min, float step) {
        float quantity = Math.max(typed, Math.max(min, 1));
        if (step > 0) {
            quantity = (float) Math.ceil(quantity / step - 0.0001) * step;
        }
        return quantity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(getActivity());
        input.setId(R.id.quantity_picker_input);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint(getString(R.string.quantity_picker_hint, fit(initial, min, step)));
        if (initial > 0) {
            input.setText(String.valueOf(initial));
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.quantity_picker_title)
                .setMessage(subtitle)
                .setView(input)
                .setPositiveButton(R.string.quantity_picker_add, (dialog, which) -> {
                    float typed;
                    try {
                        typed = Float.parseFloat(input.getText().toString().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        typed = 0;
                    }
                    if (listener != null) {
                        listener.onQuantitySelected(fit(typed, min, step));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}

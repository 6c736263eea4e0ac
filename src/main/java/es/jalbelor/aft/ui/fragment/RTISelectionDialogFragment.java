/*
 * Builds a radio group with the own-address option checked, then adds the delivery points that
 * GetAvailableRTI returns; the one marked selected is checked instead. Accept sends the checked
 * option to SetRTISelection as a single SelectedRTI and, once it is set, tells the listener. An
 * error while loading leaves only the own-address option, and an error while saving gives no
 * notice.
 */
package es.jalbelor.aft.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetAvailableRTI;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.SetRTISelection;
import es.jalbelor.aft.domain.shoppingcart.model.RTI;
import es.jalbelor.aft.domain.shoppingcart.model.SelectedRTI;
import es.jalbelor.aft.ui.activity.BaseActivity;
import es.jalbelor.aft.ui.listener.OnRTIsSelectedListener;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Lets the customer choose where the order is delivered: their own address or one of their
 * delivery points (the radio button of each carries its id).
 */
public class RTISelectionDialogFragment extends DialogFragment implements GetAvailableRTI.Callback {

    @Inject
    GetAvailableRTI getAvailableRTI;

    @Inject
    SetRTISelection setRTISelection;

    private OnRTIsSelectedListener listener;
    private RadioGroup rtiGroup;

    public void setOnRTIsSelectedListener(OnRTIsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).inject(this);

        rtiGroup = new RadioGroup(getActivity());
        // The own address has RTI id 0. addOption gives its button R.id.rti_own_address, and
        // selectedRTI maps that back to 0.
        addOption(0, getString(R.string.rti_own_address), true);
        // Options that arrive through the callback are added to this same group.
        getAvailableRTI.execute(this);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.change_rti)
                .setView(rtiGroup)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.cart_accept, (dialog, which) -> setRTISelection.execute(
                        Collections.singletonList(new SelectedRTI(selectedRTI())), new SetRTISelection.Callback() {
                            @Override
                            public void onRTISelectionSet() {
                                if (listener != null) listener.onRTIsSelected();
                            }

                            @Override
                            public void onErrorSettingRTISelection() {
                            }
                        }))
                .create();
    }

    private int selectedRTI() {
        int checked = rtiGroup.getCheckedRadioButtonId();
        // Maps the own-address button back to id 0; any other button id is the delivery point's
        // own id.
        return checked == R.id.rti_own_address ? 0 : checked;
    }

    private void addOption(int id, String text, boolean checked) {
        RadioButton option = new RadioButton(getActivity());
        option.setId(id == 0 ? R.id.rti_own_address : id);
        option.setText(text);
        rtiGroup.addView(option);
        // check moves the selection, so a later option marked selected replaces the own address.
        if (checked) rtiGroup.check(option.getId());
    }

    @Override
    public void onAvailableRTILoaded(List<RTI> rtis) {
        // A fragment with no activity gets no options, since new buttons need the activity.
        if (getActivity() == null) return;
        for (RTI rti : rtis) {
            addOption(rti.getId(), rti.getNombre() + "\n" + rti.getDireccion(), rti.isSeleccionado());
        }
    }

    @Override
    public void onErrorLoadingAvailableRTI() {
    }
}

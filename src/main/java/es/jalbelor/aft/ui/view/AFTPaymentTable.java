/*
 * Inflates a radio group of payment choices into this layout and maps both ways between the
 * checked button and AFTPayment. The constructor checks the normal option; setDefaultPayment can
 * move the check later, and getTypeOfPayment reads it back.
 */
package es.jalbelor.aft.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import es.jalbelor.aft.R;
import es.jalbelor.aft.util.AFTPayment;

/**
 * The ways of paying an order, one of them chosen: the customer's usual terms at first.
 */
public class AFTPaymentTable extends LinearLayout {

    private final RadioGroup paymentGroup;

    public AFTPaymentTable(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_payment_table, this, true);
        paymentGroup = findViewById(R.id.payment_group);
        setDefaultPayment(AFTPayment.NORMAL);
    }

    public AFTPayment getTypeOfPayment() {
        int checked = paymentGroup.getCheckedRadioButtonId();
        if (checked == R.id.credit_card_radio_button) return AFTPayment.CREDIT_CARD;
        if (checked == R.id.bizum_radio_button) return AFTPayment.BIZUM;
        if (checked == R.id.transfer_radio_button) return AFTPayment.TRANSFER;
        // Any other checked id, including -1 when nothing is checked, reads as NORMAL.
        return AFTPayment.NORMAL;
    }

    public void setDefaultPayment(AFTPayment payment) {
        switch (payment) {
            case CREDIT_CARD:
                paymentGroup.check(R.id.credit_card_radio_button);
                break;
            case BIZUM:
                paymentGroup.check(R.id.bizum_radio_button);
                break;
            case TRANSFER:
                paymentGroup.check(R.id.transfer_radio_button);
                break;
            // PAYPAL has no button here, so, like NORMAL, it falls to this branch;
            // getTypeOfPayment then reports NORMAL for it.
            default:
                paymentGroup.check(R.id.normal_radio_button);
        }
    }
}

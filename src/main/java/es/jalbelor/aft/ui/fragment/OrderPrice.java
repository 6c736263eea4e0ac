/*
 * Holds the already formatted price strings of an order and joins them into one text, using the
 * string resources of the fragment that asks. The lines come in this order: subtotal, shipping
 * when present, taxes labelled with the tax type's name, then total.
 */
package es.jalbelor.aft.ui.fragment;

import androidx.fragment.app.Fragment;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.TaxType;

/**
 * The totals of an order as the order dialogs show them; the shipping is null when the order has
 * none.
 */
class OrderPrice {

    private final String subtotal;
    private final String shipping;
    private final String taxes;
    private final String total;
    private final TaxType taxType;

    OrderPrice(String subtotal, String shipping, String taxes, String total, TaxType taxType) {
        this.subtotal = subtotal;
        this.shipping = shipping;
        this.taxes = taxes;
        this.total = total;
        this.taxType = taxType;
    }

    String text(Fragment fragment) {
        // Without shipping the result has three lines (subtotal, taxes, total), and with shipping
        // it has four. taxType must not be null, since its name is read.
        StringBuilder text = new StringBuilder(fragment.getString(R.string.order_price_subtotal, subtotal));
        if (shipping != null) {
            text.append('\n').append(fragment.getString(R.string.order_price_shipping, shipping));
        }
        text.append('\n').append(fragment.getString(R.string.order_price_taxes, taxType.name(), taxes));
        text.append('\n').append(fragment.getString(R.string.order_price_total, total));
        return text.toString();
    }
}

/*
 * Implements Unbinder for ShoppingCartFooterViewHolder. The constructor looks up each view by id
 * under the source view and assigns it to the holder's field, and unbind sets all those fields
 * back to null. Every lookup tolerates a missing id, so any field can end up null.
 */
package es.jalbelor.aft.ui.adapter.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.jalbelor.aft.R;

public class ShoppingCartFooterViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartFooterViewHolder target;

  public ShoppingCartFooterViewHolder_ViewBinding(ShoppingCartFooterViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent rather than failing, and it uses
    // the quoted field description in its error if the view is of the wrong type.
    target.previewButton = Utils.findOptionalViewAsType(source, R.id.preview_button, "field 'previewButton'", Button.class);
    target.totalText = Utils.findOptionalViewAsType(source, R.id.total_price, "field 'totalText'", TextView.class);
    target.confirmButton = Utils.findOptionalViewAsType(source, R.id.continue_button, "field 'confirmButton'", LinearLayout.class);
    // Plain findViewById does no type check, and it also yields null when the layout lacks the id.
    target.applyDiscountContainer = source.findViewById(R.id.aplicar_descuento_cont);
    target.appliedDiscountContainer = source.findViewById(R.id.descuento_aplicado_cont);
    target.removeVoucherBtn = Utils.findOptionalViewAsType(source, R.id.remove_discount_button, "field 'removeVoucherBtn'", ImageButton.class);
    target.applyVoucherBtn = Utils.findOptionalViewAsType(source, R.id.apply_discount_button, "field 'applyVoucherBtn'", Button.class);
    target.discountCodeET = Utils.findOptionalViewAsType(source, R.id.discount_code, "field 'discountCodeET'", EditText.class);
    target.voucherdescription = Utils.findOptionalViewAsType(source, R.id.voucher_description, "field 'voucherdescription'", TextView.class);
    target.appliedDiscountCode = Utils.findOptionalViewAsType(source, R.id.applied_discount_code, "field 'appliedDiscountCode'", TextView.class);
    target.suggestionsContainer = source.findViewById(R.id.suggestions_container);
    target.suggestionsRecycler = Utils.findOptionalViewAsType(source, R.id.suggestions_recycler, "field 'suggestionsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartFooterViewHolder target = this.target;
    // unbind works only once, and a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a later call hits the check
    // above.
    this.target = null;

    target.previewButton = null;
    target.totalText = null;
    target.confirmButton = null;
    target.applyDiscountContainer = null;
    target.appliedDiscountContainer = null;
    target.removeVoucherBtn = null;
    target.applyVoucherBtn = null;
    target.discountCodeET = null;
    target.voucherdescription = null;
    target.appliedDiscountCode = null;
    target.suggestionsContainer = null;
    target.suggestionsRecycler = null;
  }
}

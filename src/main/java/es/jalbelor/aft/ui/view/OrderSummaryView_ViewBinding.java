/*
 * Assigns OrderSummaryView's six annotated child fields by id and clears them again on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws with a message naming the
 * field if the view is missing or of the wrong type. The layout must therefore already be inflated
 * into the source.
 */
package es.jalbelor.aft.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.jalbelor.aft.R;

public class OrderSummaryView_ViewBinding implements Unbinder {
  private OrderSummaryView target;

  public OrderSummaryView_ViewBinding(OrderSummaryView target) {
    // The view is the root of its own layout, so it serves as both target and lookup source.
    this(target, target);
  }

  public OrderSummaryView_ViewBinding(OrderSummaryView target, View source) {
    this.target = target;

    target.dateText = Utils.findRequiredViewAsType(source, R.id.order_date_text, "field 'dateText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'numberText'", TextView.class);
    target.linesContainer = Utils.findRequiredViewAsType(source, R.id.order_lines_container, "field 'linesContainer'", LinearLayout.class);
    target.viewOrderButton = Utils.findRequiredViewAsType(source, R.id.view_order_button, "field 'viewOrderButton'", Button.class);
    target.stickyLabelsButton = Utils.findRequiredViewAsType(source, R.id.sticky_labels_button, "field 'stickyLabelsButton'", Button.class);
    target.documentButton = Utils.findRequiredViewAsType(source, R.id.document_button, "field 'documentButton'", Button.class);
  }

  @Override
  public void unbind() {
    OrderSummaryView target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calling render or the listener setters would hit null fields.
    target.dateText = null;
    target.numberText = null;
    target.linesContainer = null;
    target.viewOrderButton = null;
    target.stickyLabelsButton = null;
    target.documentButton = null;
  }
}

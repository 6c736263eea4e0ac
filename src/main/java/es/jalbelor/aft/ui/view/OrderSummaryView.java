/*
 * Card showing an order's date, number, up to three of its lines and three action buttons. The
 * constructors inflate view_order_summary and bind the fields. render fills them from an Order
 * that must be an OrderInfo and creates one OrderLineView per shown line. No clicks are handled
 * here: callers attach listeners to the view-order, sticky-labels and document buttons through the
 * three setters.
 */
package es.jalbelor.aft.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.orders.logic.interfaces.Order;
import es.jalbelor.aft.domain.orders.model.OrderInfo;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.util.StringUtil;

public class OrderSummaryView extends LinearLayout {

    @BindView(R.id.order_date_text)
    TextView dateText = null;

    @BindView(R.id.order_number_text)
    TextView numberText = null;

    @BindView(R.id.order_lines_container)
    LinearLayout linesContainer = null;

    @BindView(R.id.view_order_button)
    Button viewOrderButton = null;

    @BindView(R.id.sticky_labels_button)
    Button stickyLabelsButton = null;

    @BindView(R.id.document_button)
    Button documentButton = null;

    public OrderSummaryView(Context context) {
        super(context);
        initialize(context);
    }

    public OrderSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public OrderSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    protected void initialize(Context context) {
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_order_summary, this, true);
        ButterKnife.bind(this);
    }

    public void render(Order order, GetImageForProductID getImageForProductID) {

        // Any other Order implementation makes this cast throw ClassCastException.
        OrderInfo info = (OrderInfo) order;

        dateText.setText(info.getDate());
        numberText.setText(info.getOrder());

        // Para order lines solo mostramos maximo 3
        linesContainer.removeAllViews();
        // The container is emptied first, so a re-render replaces the old rows; an order with 5
        // lines shows its first 3, one with 1 line shows 1.
        for (int i = 0; i < Math.min(info.getLines().size(), 3); i++) {
            OrderLineView lineView = new OrderLineView(getContext());
            linesContainer.addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Every line view inflates its own layout.
            lineView.render(info.getLines().get(i), getImageForProductID);
        }

        // Documento
        if (info.getDocument() == 0 && StringUtil.isNullOrEmpty(info.getOrder())) {
            // Hidden only when the document number is 0 and the order number is null or empty;
            // INVISIBLE keeps its space, so the other buttons stay in place.
            documentButton.setVisibility(View.INVISIBLE);
        } else {
            documentButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        viewOrderButton.setOnClickListener(onClickListener);
    }

    public void setStickyButtonOnClickListener(OnClickListener onClickListener) {
        stickyLabelsButton.setOnClickListener(onClickListener);
    }

    public void setDocumentButtonOnClickListener(OnClickListener onClickListener) {
        documentButton.setOnClickListener(onClickListener);
    }
}

/*
 * Row widget showing one order line: description, product image, status and units, plus delivery,
 * shipping and tracking details once the line has shipped. The constructors inflate
 * view_order_line into this layout and bind the child fields. render then fills them from an
 * OrderLine, resolving the image URL through the supplied GetImageForProductID and loading it with
 * Picasso. Both branches of render set the visibility of the delivery and tracking views, so a
 * reused view doesn't keep the previous line's state.
 */
package es.jalbelor.aft.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.orders.model.OrderLine;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.util.IntentUtil;
import es.jalbelor.aft.util.StringUtil;

public class OrderLineView extends LinearLayout {

    /**
     * Assigned by ButterKnife.bind in initialize, like every bound field below; null before that.
     */
    @BindView(R.id.line_image)
    ImageView lineImage = null;

    @BindView(R.id.line_text)
    TextView lineText = null;

    @BindView(R.id.delivery_date_title_text)
    TextView deliveryDateTitleText = null;

    @BindView(R.id.delivery_date_text)
    TextView deliveryDateText = null;

    @BindView(R.id.shipping_date_text)
    TextView shippingDateText = null;

    @BindView(R.id.shipping_agency_text)
    TextView shippingAgencyText = null;

    @BindView(R.id.tracking_button)
    View trackingButton = null;

    @BindView(R.id.units_text)
    TextView unitsText = null;

    @BindView(R.id.expedition_text)
    TextView expeditionText = null;

    @BindView(R.id.order_type)
    TextView orderType = null;

    @BindView(R.id.status_text)
    TextView statusText = null;


    public OrderLineView(Context context) {
        super(context);
        initialize(context);
    }

    public OrderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public OrderLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout under this view, and binding has to come
     * after so the ids can be found.
     */
    protected void initialize(Context context) {
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_order_line, this, true);
        ButterKnife.bind(this);
    }

    public void render(final OrderLine line, GetImageForProductID getImageForProductID) {

        lineText.setText(line.getDescription());

        // A null or empty URL shows the placeholder directly; otherwise Picasso shows it while the
        // image loads.
        String url = getImageForProductID.execute(line.getArticleID());
        if (!StringUtil.isNullOrEmpty(url)) {
            Picasso
                    .with(getContext())
                    .load(url)
                    .placeholder(R.drawable.product_placeholder)
                    .into(lineImage);

        }
        else {
            lineImage.setImageResource(R.drawable.product_placeholder);
        }

        // Lines that have not shipped show "---" for shipping agency, date and expedition, and
        // hide the delivery date and the tracking button.
        if (line.hasShipped()) {
            deliveryDateTitleText.setVisibility(View.VISIBLE);
            deliveryDateText.setVisibility(View.VISIBLE);

            statusText.setText(line.getStatus());
            deliveryDateText.setText(line.getReceiveDate());
            shippingDateText.setText(line.getSendDate());
            shippingAgencyText.setText(line.getShippingAgency());
            expeditionText.setText(line.getXexpedition());
            unitsText.setText(line.getUnits());

            // On click, the tracking URL is read from the captured line and opened through a
            // browse intent started on the view's context.
            if (line.hasTrackingURL()) {
                trackingButton.setVisibility(View.VISIBLE);
                trackingButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = IntentUtil.getBrowseURLIntent(line.getTrackingURL());
                        getContext().startActivity(intent);
                    }
                });
            }
            else {
                trackingButton.setVisibility(View.GONE);
            }
        }
        else {
            deliveryDateTitleText.setVisibility(View.GONE);
            deliveryDateText.setVisibility(View.GONE);

            statusText.setText(line.getStatus());
            shippingAgencyText.setText("---");
            shippingDateText.setText("---");
            expeditionText.setText("---");
            unitsText.setText(line.getUnits());

            trackingButton.setVisibility(View.GONE);
        }

        orderType.setText(line.getType());

        // Marquee scrolling only runs on a selected, single-line view; a repeat limit of -1
        // repeats it forever, so long order types can be read in full.
        orderType.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        orderType.setSingleLine(true);
        orderType.setMarqueeRepeatLimit(-1);
        orderType.setSelected(true);
    }
}

/*
 * Represents one line of an order as deserialized by Gson, carrying article, shipping and tracking
 * data next to the order header fields. Send and receive dates are reformatted to day/month/year
 * through static formatters shared by all instances, and the raw text is returned when parsing
 * fails. hasShipped and hasTrackingURL test fields with StringUtil.isNullOrEmpty. getType maps the
 * charge/payment flag and type code to an Android string resource ID in the same way as
 * OrderHistory.
 */
package es.jalbelor.aft.domain.orders.model;

import com.google.gson.annotations.SerializedName;

import es.jalbelor.aft.R;
import es.jalbelor.aft.util.StringUtil;

import java.text.SimpleDateFormat;

public class OrderLine {

    /**
     * Accepts timestamps such as 2016-03-07T08:00:00; the time part is not carried into the
     * output.
     */
    protected static SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Numeric pattern, so 2016-03-07T08:00:00 becomes 07/03/2016.
     */
    protected static SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

    @SerializedName(value = "cliente")
    protected int customerID = 0;

    /**
     * Returned unformatted by getDate, unlike sendDate and receiveDate.
     */
    @SerializedName(value = "fecha")
    protected String date = "";

    @SerializedName(value = "albaran")
    protected String ticket = "";

    @SerializedName(value = "pedido")
    protected String order = "";

    @SerializedName(value = "web")
    protected String web = "";

    /**
     * Gson matches keys case-sensitively, so this reads totalalbaran, not the totalAlbaran key
     * that OrderInfo reads.
     */
    @SerializedName(value = "totalalbaran")
    protected float cost = 0;

    @SerializedName(value = "documento")
    protected int document = 0;

    @SerializedName(value = "articulo")
    protected String articleID = "";

    @SerializedName(value = "descripcion")
    protected String description = "";

    /**
     * Together with receiveDate, this decides hasShipped; a blank value here makes it false.
     */
    @SerializedName(value = "fechasalida")
    protected String sendDate = "";

    @SerializedName(value = "fechaprevista")
    protected String receiveDate = "";

    /**
     * getShippingAgency shows --- in its place when StringUtil.isNullOrEmpty is true for it.
     */
    @SerializedName(value = "nombreagencia")
    protected String shippingAgency = "";

    @SerializedName(value = "urltracking")
    protected String trackingURL = "";

    @SerializedName(value = "status")
    protected String status = "";

    /**
     * Held as text and returned unconverted by getUnits.
     */
    @SerializedName(value = "uds")
    protected String units = "";

    @SerializedName(value = "expedicion")
    protected String expedition = "";

    @SerializedName(value = "xexpedicion")
    protected String xexpedition = "";

    @SerializedName(value = "tipo")
    protected String type = "";

    /**
     * Only a value of A changes getType's result.
     */
    @SerializedName(value = "carabo")
    protected String chargeOrPayment = "";

    public OrderLine()
    {

    }

    public String getArticleID()
    {

        return this.articleID;
    }

    public float getCost()
    {

        return this.cost;
    }

    public int getCustomerID()
    {

        return this.customerID;
    }

    /**
     * Returns the raw server text with no reformatting.
     */
    public String getDate()
    {

        return this.date;
    }

    public String getDescription()
    {

        return this.description;
    }

    public int getDocument()
    {

        return this.document;
    }

    public String getOrder()
    {

        return this.order;
    }

    public String getTicket()
    {

        return this.ticket;
    }

    public String getWeb()
    {

        return this.web;
    }

    public String getReceiveDate()
    {

        // display format: 05/10/2015

        String output = this.receiveDate;

        // On a parse failure the raw receiveDate is returned, so an empty value stays empty.
        try
        {

           output = OrderLine.formatter.format(OrderLine.parser.parse(this.receiveDate));
        }
        catch(Exception _ex)
        {
            // TODO: What do we log here?
        }

        return output;
    }

    public String getSendDate()
    {

        // display format: 05/10/2015

        String output = this.sendDate;

        // Falls back to the raw sendDate text in the same way as getReceiveDate.
        try
        {

            output = OrderLine.formatter.format(OrderLine.parser.parse(this.sendDate));
        }
        catch(Exception _ex)
        {
            // TODO: What do we log here?
        }

        return output;
    }

    public String getShippingAgency()
    {

        return StringUtil.isNullOrEmpty(this.shippingAgency)? "---" : this.shippingAgency;
    }

    public String getTrackingURL()
    {

        return this.trackingURL;
    }

    public boolean hasTrackingURL()
    {

        return !StringUtil.isNullOrEmpty(this.trackingURL);
    }

    public boolean hasShipped()
    {

        // Both dates must be non-blank, so a line with a send date but no expected receive date
        // counts as not shipped.
        return (!StringUtil.isNullOrEmpty(this.receiveDate) && !StringUtil.isNullOrEmpty(this.sendDate))? true : false;
    }

    public String getStatus()
    {

        return this.status;
    }

    public String getExpedition()
    {

        return this.expedition;
    }

    public String getXexpedition()
    {

        return this.xexpedition;
    }

    public String getUnits()
    {

        return this.units;
    }

    public String getRawType()
    {

        return this.type;
    }

    public int getType()
    {

        int type = R.string.direct_order_aft;

        // The A flag takes precedence over any type code.
        if(this.chargeOrPayment.equals("A"))
        {

            type = R.string.billing_adjustment;
        }
        else
        {

            // Codes other than B, P, S, W and V, including the empty default, keep
            // direct_order_aft.
            switch(this.type)
            {

                case "B":

                    type = R.string.order_sf_agent;
                    break;

                case "P":

                    type = R.string.customer_app_order;
                    break;

                case "S":

                    type = R.string.order_app_agent;
                    break;

                case "W":

                    type = R.string.web_order_2;
                    break;

                case "V":

                    type = R.string.order_pc_agent;
                    break;
            }
        }

        return type;
    }
}

/*
 * Represents one order history entry deserialized by Gson from Spanish-keyed JSON, and turns its
 * raw fields into display values. The date getters reparse the timestamp strings through two
 * static SimpleDateFormat instances shared by all entries, and return the raw text when parsing
 * fails. getType maps the charge/payment flag and the order type code to an Android string
 * resource ID.
 */
package es.jalbelor.aft.domain.orders.model;

import com.google.gson.annotations.SerializedName;

import es.jalbelor.aft.R;

import java.text.SimpleDateFormat;

public class OrderHistory {

    /**
     * Reads server timestamps such as 2015-10-05T00:00:00; parse(String) ignores any text after
     * the seconds.
     */
    protected static SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Uses the default locale's full month name, so 2015-10-05T00:00:00 becomes 05 October 2015 in
     * an English locale.
     */
    protected static SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");

    @SerializedName(value = "cliente")
    protected int customerID = 0;

    @SerializedName(value = "fecha")
    protected String date = "";

    @SerializedName(value = "numfra")
    protected String invoiceNumber = "";

    @SerializedName(value = "numalb")
    protected String ticketNumber = "";

    @SerializedName(value = "totfra")
    protected float cost = 0;

    @SerializedName(value = "vtopte")
    protected String transportEndDate = "";

    @SerializedName(value = "web")
    protected String web = "";

    @SerializedName(value = "doctoFra")
    protected int invoiceDocto = 0;

    @SerializedName(value = "doctoAlb")
    protected int ticketDocto = 0;

    @SerializedName(value = "idAlb")
    protected int deliveryNoteId = 0;

    @SerializedName(value = "tipo")
    protected String type = "";

    @SerializedName(value = "carabo")
    protected String chargeOrPayment = "";

    public OrderHistory()
    {

    }

    public float getCost()
    {

        return this.cost;
    }

    public int getCustomerID()
    {

        return this.customerID;
    }

    public String getDate()
    {

        // display format: 05 OCTUBRE 2015

        String output = this.date;

        // Any parse failure, such as an empty or malformed date, leaves output as the raw string.
        try
        {

            output = OrderHistory.formatter.format(OrderHistory.parser.parse(this.date));
        }
        catch(Exception _ex)
        {
            // TODO: What do we log here?
        }

        return output;
    }

    public int getInvoiceDocto()
    {

        return this.invoiceDocto;
    }

    public String getInvoiceNumber()
    {

        return this.invoiceNumber;
    }

    public int getTicketDocto()
    {

        return this.ticketDocto;
    }

    public String getTicketNumber()
    {

        return this.ticketNumber;
    }

    public String getTransportEndDate()
    {

        // display format: 05 OCTUBRE 2015

        String output = this.transportEndDate;

        try
        {

            // Falls back the same way as getDate, so an empty transportEndDate is returned
            // unchanged.
            output = OrderHistory.formatter.format(OrderHistory.parser.parse(this.transportEndDate));
        }
        catch(Exception _ex)
        {
            // TODO: What do we log here?
        }

        return output;
    }

    public String getWeb()
    {

        // Only an exact uppercase N yields NO; lowercase n or the default empty value yields SÍ.
        return (this.web.equals("N"))? "NO" : "SÍ";
    }

    public String getRawType()
    {

        return this.type;
    }

    public int getType()
    {

        int type = R.string.direct_order_aft;

        // The A flag takes precedence over every type code, so carabo A with tipo W still gives
        // billing_adjustment.
        if(this.chargeOrPayment.equals("A"))
        {

            type = R.string.billing_adjustment;
        }
        else
        {

            // B, P, S, W and V each pick their own resource; any other code, including the empty
            // default, keeps direct_order_aft.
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

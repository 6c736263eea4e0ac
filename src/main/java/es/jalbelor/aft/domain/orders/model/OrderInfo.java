/*
 * Holds one order's header deserialized by Gson, together with its lines, and implements Order so
 * it can be passed through the Order-typed interfaces. getDate reformats the server timestamp with
 * static formatters shared by all instances. getDeliveryNote keeps the ticket text before its
 * first slash. Both getters return the raw value when their conversion fails.
 */
package es.jalbelor.aft.domain.orders.model;

import com.google.gson.annotations.SerializedName;

import es.jalbelor.aft.domain.orders.logic.interfaces.Order;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderInfo implements Order {

    protected final static SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    protected final static SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");

    @SerializedName(value = "id")
    protected int identifier = 0;

    @SerializedName(value = "cliente")
    protected int customerID = 0;

    /**
     * Read from the key date, not fecha as in the other order models.
     */
    @SerializedName(value = "date")
    protected String date = "";

    @SerializedName(value = "albaran")
    protected String ticket = "";

    @SerializedName(value = "pedido")
    protected String order = "";

    @SerializedName(value = "web")
    protected String web = "";

    @SerializedName(value = "totalAlbaran")
    protected float cost = 0;

    @SerializedName(value = "documento")
    protected int document = 0;

    /**
     * Stays null unless the JSON carries dataLines, so callers of getLines must handle null.
     */
    @SerializedName(value = "dataLines")
    protected List<OrderLine> lines = null;

    @SerializedName(value = "tabla")
    protected String table = "";

    public OrderInfo()
    {

    }

    public int getIdentifier()
    {

        return this.identifier;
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

        // A malformed or empty date is returned as it came.
        try
        {

            output = OrderInfo.formatter.format(OrderInfo.parser.parse(this.date));
        }
        catch(Exception _ex)
        {
            // TODO: What do we log here?
        }

        return output;
    }

    public int getDocument()
    {

        return this.document;
    }

    public List<OrderLine> getLines()
    {

        return this.lines;
    }

    public String getOrder()
    {

        return this.order;
    }

    public String getTicket()
    {

        return this.ticket;
    }

    public  String getDeliveryNote()
    {

        String deliveryNote = this.ticket;

        // For ticket 1234/A the result is 1234; with no slash, indexOf gives -1, substring throws,
        // and the whole ticket is returned.
        try
        {

            deliveryNote = this.ticket.substring(0, this.ticket.indexOf("/"));
        }
        catch(Exception _ex)
        {
            // TODO: What do we log here?
        }

        return deliveryNote;
    }

    public String getWeb()
    {

        // The comparison ignores case, so both N and n give NO, and any other value gives SÍ.
        return (this.web.equalsIgnoreCase("N"))? "NO" : "SÍ";
    }

    public String getTable()
    {

        return this.table;
    }
}

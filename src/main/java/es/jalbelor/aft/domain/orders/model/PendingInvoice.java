/*
 * Holds one pending invoice deserialized by Gson, with total, paid and pending amounts as separate
 * fields that are returned as received. The due date is kept as raw text and offered three ways:
 * unchanged, as a Date from a shared static parser, or as display text through a second formatter.
 */
package es.jalbelor.aft.domain.orders.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PendingInvoice {

    protected final static SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    protected final static SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");

    @SerializedName(value = "numerofra")
    protected String invoiceNumber = "";

    @SerializedName(value = "doctofra")
    protected int invoiceDocument = 0;

    @SerializedName(value = "importe")
    protected double total = 0;

    @SerializedName(value = "pagado")
    protected double paid = 0;

    /**
     * Taken directly from the JSON, not computed from total and paid.
     */
    @SerializedName(value = "pendiente")
    protected double pending = 0;

    @SerializedName(value = "vencimiento")
    protected String dueDate = "";

    @SerializedName(value = "agente")
    protected String agent = "";

    @SerializedName(value = "tipodoc")
    protected String docType = "";

    public PendingInvoice()
    {

    }

    public String getInvoiceNumber()
    {

        return this.invoiceNumber;
    }

    public int getInvoiceDocument()
    {

        return this.invoiceDocument;
    }

    public double getTotal()
    {

        return this.total;
    }

    public double getPaid()
    {

        return this.paid;
    }

    public double getPending()
    {

        return this.pending;
    }

    public String getRawDueDate()
    {

        return this.dueDate;
    }

    /**
     * Returns null instead of throwing when dueDate is empty or malformed, so callers must check
     * for null.
     */
    public Date getDueDate()
    {

        Date output;

        try
        {

           output = PendingInvoice.parser.parse(this.dueDate);
        }
        catch(Exception _ex)
        {

            output = null;
        }

        return output;

    }

    public String getFormatterDueDate()
    {

        // display format: 05 OCTUBRE 2015

        String output = this.dueDate;

        try
        {

            // 2015-10-05T00:00:00 becomes a day, full month name and year in the default locale,
            // while an empty or malformed value is returned unchanged.
            output = PendingInvoice.formatter.format(PendingInvoice.parser.parse(this.dueDate));
        }
        catch(Exception _ex)
        {
            // TODO: What do we log here?
        }

        return output;
    }

    public String getAgent()
    {

        return this.agent;
    }

    public String getDocType()
    {

        return this.docType;
    }
}

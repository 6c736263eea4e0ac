/*
 * Holds one pending giro amount for a year and month, deserialized by Gson. getFormattedMonth
 * builds a yyyy-MM string from the two integers and formats only the month name in the default
 * locale. If parsing fails, it falls back to the month number as text.
 */
package es.jalbelor.aft.domain.orders.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PendingGiro {

    protected final static SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM");
    protected final static SimpleDateFormat monthFormatter = new SimpleDateFormat("MMMM", Locale.getDefault());

    @SerializedName(value = "anio")
    protected int year = 0;

    @SerializedName(value = "mes")
    protected int month = 0;

    @SerializedName(value = "importe")
    protected double amount = 0;

    public PendingGiro()
    {

    }

    public int getYear()
    {

        return this.year;
    }

    public int getMonth()
    {

        return this.month;
    }

    public String getFormattedMonth()
    {

        String formattedMonth = String.valueOf(this.month);

        try
        {

            // Year 2015 and month 3 become 2015-03, which is formatted as the default locale's
            // name for March; the %02d padding matches the two-digit MM pattern.
            formattedMonth = monthFormatter.format(PendingGiro.parser.parse(String.format("%d-%02d", this.year, this.month)));
        }
        catch(Exception _ex)
        {
            // TODO: What do we log here?
        }

        return formattedMonth;
    }

    public double getAmount()
    {

        return this.amount;
    }
}

/*
 * Holds a document reply deserialized by Gson from the JSON keys fileUrl, nfile and datos; only
 * the URL has an accessor.
 */
package es.jalbelor.aft.domain.orders.model;

import com.google.gson.annotations.SerializedName;

public class OrderDocument {

    @SerializedName(value = "fileUrl")
    protected String url = "";

    @SerializedName(value = "nfile")
    protected String file = "";

    @SerializedName(value = "datos")
    protected String data = "";

    public OrderDocument()
    {

    }

    public String getURL()
    {

        return this.url;
    }
}

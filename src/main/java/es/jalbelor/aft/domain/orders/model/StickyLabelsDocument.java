/*
 * Holds a reply deserialized by Gson from the same fileUrl, nfile and datos keys as OrderDocument;
 * getURL is its only accessor.
 */
package es.jalbelor.aft.domain.orders.model;

import com.google.gson.annotations.SerializedName;

public class StickyLabelsDocument {

    @SerializedName(value = "fileUrl")
    protected String url = "";

    @SerializedName(value = "nfile")
    protected String file = "";

    @SerializedName(value = "datos")
    protected String data = "";

    public StickyLabelsDocument()
    {

    }

    public String getURL()
    {

        return this.url;
    }
}

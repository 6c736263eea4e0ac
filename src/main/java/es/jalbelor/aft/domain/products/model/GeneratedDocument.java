package es.jalbelor.aft.domain.products.model;

import com.google.gson.annotations.SerializedName;

/**
 * A document the server generated, such as a PDF, available at a URL.
 */
public class GeneratedDocument {

    @SerializedName("fileUrl")
    private String url;

    public String getURL() {
        return url;
    }
}

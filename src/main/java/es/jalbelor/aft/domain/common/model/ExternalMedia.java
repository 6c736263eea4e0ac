package es.jalbelor.aft.domain.common.model;

import es.jalbelor.aft.domain.common.model.interfaces.Media;

/**
 * A web page of its own, such as a 360 view, opened in WebActivity.
 */
public class ExternalMedia implements Media {

    public String url;
    public String previewUrl;

    public static ExternalMedia with(String url, String previewUrl) {
        ExternalMedia media = new ExternalMedia();
        media.url = url;
        media.previewUrl = previewUrl;
        return media;
    }

    @Override
    public String getPreviewImage() {
        return previewUrl;
    }
}

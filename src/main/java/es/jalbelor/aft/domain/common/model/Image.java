/*
 * Built by with() from one URL, which getPreviewImage returns unchanged; unlike Video and
 * YouTubeVideo, there is no separate preview field.
 */
package es.jalbelor.aft.domain.common.model;

import es.jalbelor.aft.domain.common.model.interfaces.Media;

/**
 * A picture, its own preview.
 */
public class Image implements Media {

    public String url;

    public static Image with(String url) {
        Image image = new Image();
        image.url = url;
        return image;
    }

    @Override
    public String getPreviewImage() {
        return url;
    }
}

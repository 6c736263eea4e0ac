/*
 * with() puts its first argument into videoUrl and its second into previewUrl. getPreviewImage
 * returns only previewUrl, so the playable file and its thumbnail are kept apart.
 */
package es.jalbelor.aft.domain.common.model;

import es.jalbelor.aft.domain.common.model.interfaces.Media;

/**
 * A video file, played in the app.
 */
public class Video implements Media {

    public String videoUrl;
    public String previewUrl;

    public static Video with(String url, String previewUrl) {
        Video media = new Video();
        media.videoUrl = url;
        media.previewUrl = previewUrl;
        return media;
    }

    @Override
    public String getPreviewImage() {
        return previewUrl;
    }
}

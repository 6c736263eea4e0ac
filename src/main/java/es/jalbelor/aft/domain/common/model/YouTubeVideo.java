/*
 * Pairs the video's url with a separate previewUrl, both set by with(). getPreviewImage returns
 * previewUrl and never url, so a null preview gives no preview image even when url is set.
 */
package es.jalbelor.aft.domain.common.model;

import es.jalbelor.aft.domain.common.model.interfaces.Media;

/**
 * A video on YouTube, opened in the browser.
 */
public class YouTubeVideo implements Media {

    public String url;
    public String previewUrl;

    public static YouTubeVideo with(String url, String previewUrl) {
        YouTubeVideo media = new YouTubeVideo();
        media.url = url;
        media.previewUrl = previewUrl;
        return media;
    }

    @Override
    public String getPreviewImage() {
        return previewUrl;
    }
}

package es.jalbelor.aft.domain.common.model.interfaces;

import java.io.Serializable;

/**
 * An entry of a product's media: an image, a video or an external view, shown by its preview.
 */
public interface Media extends Serializable {
    String getPreviewImage();
}

package es.jalbelor.aft.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the device and reads it as base64, as the incidents' attachments are sent.
 */
public class ImageUtil {

    public static Intent getPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The content of the image, or null when it cannot be read.
     */
    public static String readBase64(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The last segment of the image's address, with a default extension when it has none.
     */
    public static String fileName(Uri uri) {
        String name = uri.getLastPathSegment();
        if (StringUtil.isNullOrEmpty(name)) name = "imagen";
        return name.contains(".") ? name : name + ".jpg";
    }
}

/*
 * Static factories for intents that pass a URL, phone number, shared text or mail address to other
 * apps; none of them starts the intent.
 */
package es.jalbelor.aft.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents that leave the app.
 */
public class IntentUtil {

    public static Intent getBrowseURLIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent getDialIntent(String number) {
        // ACTION_DIAL opens the dialer with the number filled in without calling it, so no call
        // permission is needed.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }

    public static Intent getShareURLIntent(String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // Wrapping the send in a chooser makes the user pick a target each time, under the given
        // title.
        return Intent.createChooser(intent, title);
    }

    public static Intent getMailIntent(String address) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
    }
}

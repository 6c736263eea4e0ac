package es.jalbelor.aft.util;

import android.util.Log;

/**
 * Reports handled errors. There is no crash reporting service here, so they go to the log.
 */
public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("__AFTLOG__", "Handled exception", throwable);
    }
}

package es.jalbelor.aft.services;

import android.location.Location;

import java.util.Locale;

/**
 * Keeps the last known location of the device.
 */
public class LocationService {

    public static Location mLastLocation = null;

    /**
     * The last location as "latitude,longitude", or null when none is known.
     */
    public static String gpsString() {
        Location location = mLastLocation;
        return location != null ? String.format(Locale.ROOT, "%f,%f", location.getLatitude(), location.getLongitude()) : null;
    }
}

package es.jalbelor.aft.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Keeps the last known location of the device, read from the Android location manager. The CRM
 * interactions and the orders carry it.
 */
public class LocationService {

    public static Location mLastLocation = null;

    /**
     * Reads the newest fix of the device's providers and keeps it. Without permission or fix the
     * location kept before stays, and is returned (null if none).
     */
    @SuppressLint("MissingPermission")
    public static Location updateLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return mLastLocation;
        }

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return mLastLocation;

        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (mLastLocation == null || location.getTime() >= mLastLocation.getTime())) {
                mLastLocation = location;
            }
        }
        return mLastLocation;
    }

    /**
     * The last location as "latitude,longitude", or null when there is none.
     */
    public static String gpsString() {
        Location location = mLastLocation;
        return location != null ? String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude()) : null;
    }
}

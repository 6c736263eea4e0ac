package es.jalbelor.aft.services;

import android.location.Location;

/**
 * Keeps the last known location of the device.
 */
public class LocationService {

    public static Location mLastLocation = null;
}

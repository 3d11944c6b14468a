package com.vivo.mobilead.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.vivo.mobilead.model.VLocation;

import java.util.Collections;
import java.util.List;

/** Reads what the app's permissions let the ad SDK know about the device. */
public class AppPermissionUtils {
    private static final AppPermissionUtils INSTANCE = new AppPermissionUtils();
    /** A location state the ad request reports (4, or 5 and 6 once while pending); nothing here sets one yet. */
    public static volatile int currentState;
    public static volatile boolean stateReportPending;

    public static AppPermissionUtils getInstance() {
        return INSTANCE;
    }

    /** Whether the device's location is switched off. */
    public static boolean isRestricted(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null || !(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The location providers the app can read from now. */
    public static List<String> getRecords(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null ? Collections.<String>emptyList() : manager.getProviders(true);
    }

    /** Hands the listener the last known location when the app may read it, else null. */
    public void requestLocation(Context context, LocationListener listener) {
        Location best = null;
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                try {
                    for (String provider : manager.getProviders(true)) {
                        Location location = manager.getLastKnownLocation(provider);
                        if (location != null && (best == null || location.getTime() > best.getTime())) {
                            best = location;
                        }
                    }
                } catch (SecurityException e) {
                    Logger.logThrowable(e);
                }
            }
        }
        listener.onLocationResult(best == null ? null : new VLocation(best.getLatitude(), best.getLongitude()));
    }
}

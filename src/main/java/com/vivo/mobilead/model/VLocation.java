package com.vivo.mobilead.model;

/** A device location that the media (or the device) gives the ad SDK. */
public class VLocation {
    private final double lat;
    private final double lng;

    public VLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLocationInfo() {
        return lat + "," + lng;
    }
}

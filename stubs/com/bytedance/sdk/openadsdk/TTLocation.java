package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's location value (outside SDK). */
public class TTLocation {
    private final double latitude;
    private final double longitude;

    public TTLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

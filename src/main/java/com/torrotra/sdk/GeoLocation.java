package com.torrotra.sdk;

/** A location the app hands the ad SDKs. */
public class GeoLocation {
    private final double latitude;
    private final double longitude;

    /**
     * Values are stored as given, with no range check on latitude or longitude.
     */
    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

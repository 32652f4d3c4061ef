package com.ptg.adsdk.lib.model;

/** Stand-in for the PTG SDK's location. */
public class AdLocation {
    public double latitude;
    public double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

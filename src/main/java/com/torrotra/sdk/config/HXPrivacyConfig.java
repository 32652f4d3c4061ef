package com.torrotra.sdk.config;

import com.torrotra.sdk.GeoLocation;

/**
 * What the app lets the ad SDKs use, and the device values it hands them itself. Everything is
 * allowed and personalised unless the app says otherwise; the app sets the public fields.
 */
public class HXPrivacyConfig {
    public boolean canUseOaid = true;
    public boolean canUseAppList = true;
    public boolean canUseSensor = true;
    public boolean canUseAndroidId = true;
    public boolean canUseLocation = true;
    public boolean canUsePhoneState = true;
    public boolean canUseWifiState = true;
    public boolean canUseMacAddress = true;
    public boolean canUseWriteExternal = true;
    /** 1 for personalised ads, 0 for none. */
    public int personalizedState = 1;
    /** 1 for programmatic recommendations, 0 for none. */
    public int programmaticRecommendState = 1;
    /**
     * The device values are null until the app sets them. They are separate from the matching
     * flags, so a value can be set while its flag is false.
     */
    public String devOaid;
    public String androidId;
    public String macAddress;
    public String devImei;
    public GeoLocation location;

    /**
     * The getters return the public fields as they stand, so a later change to a field shows on
     * the next call.
     */
    public boolean canUseOaid() {
        return canUseOaid;
    }

    public boolean canUseAppList() {
        return canUseAppList;
    }

    public boolean canUseSensor() {
        return canUseSensor;
    }

    public boolean canUseAndroidId() {
        return canUseAndroidId;
    }

    public boolean canUseLocation() {
        return canUseLocation;
    }

    public boolean canUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean canUseWifiState() {
        return canUseWifiState;
    }

    public boolean canUseMacAddress() {
        return canUseMacAddress;
    }

    public boolean canUseWriteExternal() {
        return canUseWriteExternal;
    }

    public int getPersonalizedState() {
        return personalizedState;
    }

    public int getProgrammaticRecommendState() {
        return programmaticRecommendState;
    }

    public String getDevOaid() {
        return devOaid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDevImei() {
        return devImei;
    }

    public GeoLocation getLocation() {
        return location;
    }
}

package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdLocation;

import java.util.List;

/** Stand-in for the PTG SDK's privacy controller: by default the SDK may use everything itself. */
public class PtgCustomController {
    public boolean isAllowSDKObtainLocation() {
        return true;
    }

    public AdLocation getMediaLocation() {
        return null;
    }

    public boolean isAllowSDKObtainPhoneInfo() {
        return true;
    }

    public String getMediaDeviceImei() {
        return null;
    }

    public int getPersonalizedState() {
        return 1;
    }

    public boolean isAllowSDKObtainMacAddress() {
        return true;
    }

    public String getMediaMacAddress() {
        return null;
    }

    public boolean isAllowSDKObtainIp() {
        return true;
    }

    public boolean isAllowSDKInstallList() {
        return true;
    }

    public List<String> getMediaInstalledPackages() {
        return null;
    }

    public boolean getProgrammaticRecommendState() {
        return true;
    }

    public boolean isAllowSDKObtainWriteExternal() {
        return true;
    }

    public boolean isAllowSDKObtainWifiState() {
        return true;
    }

    public boolean isAllowSDKObtainOaId() {
        return true;
    }

    public String getMediaDeviceOaId() {
        return null;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return true;
    }

    public String getMediaAndroidId() {
        return null;
    }

    public String getAliBoot() {
        return null;
    }

    public String getAliUpdate() {
        return null;
    }
}

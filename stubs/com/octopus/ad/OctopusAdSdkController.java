package com.octopus.ad;

/** Stand-in for the Octopus SDK's privacy controller: by default the SDK reads the device itself. */
public class OctopusAdSdkController {
    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}

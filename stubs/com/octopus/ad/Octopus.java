package com.octopus.ad;

import android.content.Context;

/** Stand-in for the Octopus ad network's SDK entry: it keeps what it was started with. */
public class Octopus {
    public static String appId;
    public static OctopusAdSdkController controller;
    public static boolean downloadDirect;
    public static int timeout;
    public static boolean limitPersonalAds;

    public static void init(Context context, String id, OctopusAdSdkController sdkController) {
        appId = id;
        controller = sdkController;
    }

    public static void setIsDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }

    public static void setTimeout(int millis) {
        timeout = millis;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}

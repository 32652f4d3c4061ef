package com.ubix.ssp.open.manager;

import android.content.Context;

import com.ubix.ssp.open.icon.UBiXIconManager;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.nativee.UBiXNativeManager;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;
import com.ubix.ssp.open.splash.UBiXSplashManager;
import com.ubix.ssp.open.video.UBiXRewardVideoManager;

/**
 * Stand-in for the UBiX ad network's entry: init with the app id, and a manager per ad format,
 * none until it was started with a non-empty app id. {@link #price} is the price of its ads (0
 * unless a test or example sets it).
 */
public class UBiXAdManager {
    public static double price;
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    private static boolean started() {
        return appId != null && !appId.isEmpty();
    }

    public static UBiXNativeExpressManager createNativeExpressAd() {
        return started() ? new UBiXNativeExpressManager() : null;
    }

    public static UBiXNativeManager createNativeAd() {
        return started() ? new UBiXNativeManager() : null;
    }

    public static UBiXSplashManager createSpreadAd() {
        return started() ? new UBiXSplashManager() : null;
    }

    public static UBiXRewardVideoManager createRewardVideoAd() {
        return started() ? new UBiXRewardVideoManager() : null;
    }

    public static UBiXInterstitialManager createInterstitialAd() {
        return started() ? new UBiXInterstitialManager() : null;
    }

    public static UBiXIconManager createIconAd() {
        return started() ? new UBiXIconManager() : null;
    }
}

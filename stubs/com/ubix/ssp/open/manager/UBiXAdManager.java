package com.ubix.ssp.open.manager;

import android.content.Context;

import com.ubix.ssp.open.icon.UBiXIconManager;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.nativee.UBiXNativeManager;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;
import com.ubix.ssp.open.splash.UBiXSplashManager;
import com.ubix.ssp.open.video.UBiXRewardVideoManager;

/**
 * Stand-in for the UBiX ad network's entry: init with the app id, and a manager per ad format.
 * {@link #price} is the price of its ads (0 unless a test or example sets it).
 */
public class UBiXAdManager {
    public static double price;
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static UBiXNativeExpressManager createNativeExpressAd() {
        return new UBiXNativeExpressManager();
    }

    public static UBiXNativeManager createNativeAd() {
        return new UBiXNativeManager();
    }

    public static UBiXSplashManager createSpreadAd() {
        return new UBiXSplashManager();
    }

    public static UBiXRewardVideoManager createRewardVideoAd() {
        return new UBiXRewardVideoManager();
    }

    public static UBiXInterstitialManager createInterstitialAd() {
        return new UBiXInterstitialManager();
    }

    public static UBiXIconManager createIconAd() {
        return new UBiXIconManager();
    }
}

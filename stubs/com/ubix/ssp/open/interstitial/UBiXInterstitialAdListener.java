package com.ubix.ssp.open.interstitial;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX interstitial ad's listener. */
public interface UBiXInterstitialAdListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(AdError error);

    void onAdExposed();

    void onAdExposeFailed(AdError error);

    void onAdClicked();

    void onAdClosed();
}

package com.talnobex.common.Ilistener;

/**
 * Stand-in for the WM SDK's interstitial ad listener.
 */
public interface XAdInterstitialListener {
    void onAdRequest();

    void onNoAd(String message);

    void onExposure();

    void onClick();

    void onAdClose();
}

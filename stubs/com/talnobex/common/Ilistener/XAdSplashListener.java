package com.talnobex.common.Ilistener;

/**
 * Stand-in for the WM SDK's splash ad listener.
 */
public interface XAdSplashListener {
    void onAdRequest();

    void onNoAd(String message);

    void onExposure();

    void onClick();

    void onAdDismissed();

    void onAdZoomOut();

    void onAdZoomOutClick();

    void onAdZoomOutDismissed();
}

package com.talnobex.common.Ilistener;

import android.os.Bundle;

/**
 * Stand-in for the WM SDK's reward video listener.
 */
public interface XAdRewardVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onNoAd(String message);

    void onExposure();

    void onClick();

    void onVideoComplete();

    void onVideoError(String message);

    void onRewarded(boolean rewarded, Bundle extra);

    void onAdClose();
}

package com.torrotra.sdk.ad.base;

import com.torrotra.sdk.model.HXErrorInfo;

/** What the app hears of an ad request. */
public interface HXBaseListener {
    void onAdLoadSucceed();

    /**
     * Load and exposure each have their own success and failure callback.
     */
    void onAdLoadFailed(HXErrorInfo error);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo error);

    void onAdClicked();

    void onAdClosed();
}

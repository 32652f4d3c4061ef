package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdErrorInfo;

/** Stand-in for the Meishu splash ad's load listener. */
public interface SplashAdEventListener {
    void onAdReady(ISplashAd ad);

    void onAdError(AdErrorInfo error);
}

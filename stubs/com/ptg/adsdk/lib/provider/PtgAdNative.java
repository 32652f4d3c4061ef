package com.ptg.adsdk.lib.provider;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for the PTG SDK's load listeners. */
public interface PtgAdNative {
    interface SplashAdListener {
        void onError(AdError error);

        void onSplashAdLoad(PtgSplashAd ad);

        void onTimeout();
    }

    interface NativeExpressAdListener {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);

        void onError(AdError error);
    }

    interface InteractionExpressAdListener {
        void onInteractionAdLoad(PtgInteractionAd ad);

        void onError(AdError error);
    }
}

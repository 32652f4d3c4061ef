package com.ubix.ssp.open.nativee;

import android.content.Context;

import com.ubix.ssp.open.UBiXAd;

import java.util.Collections;

/** Stand-in for the UBiX self-render native ads' loader: one ad per request. */
public class UBiXNativeManager extends UBiXAd {
    private UBiXNativeAdListener listener;

    public void loadNativeAd(Context context, String spaceId, UBiXNativeAdListener listener) {
        request(context, spaceId);
        this.listener = listener;
    }

    public void loadAd() {
        answer(() -> listener.onAdLoadSucceed(Collections.singletonList(new NativeAd(context, spaceId))),
                listener::onAdLoadFailed);
    }
}

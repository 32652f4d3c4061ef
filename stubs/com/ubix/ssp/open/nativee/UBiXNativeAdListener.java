package com.ubix.ssp.open.nativee;

import com.ubix.ssp.open.AdError;

import java.util.List;

/** Stand-in for the UBiX self-render native ads' load listener. */
public interface UBiXNativeAdListener {
    void onAdLoadFailed(AdError error);

    void onAdLoadSucceed(List<NativeAd> ads);
}

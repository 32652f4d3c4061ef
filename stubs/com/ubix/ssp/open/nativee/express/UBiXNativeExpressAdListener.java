package com.ubix.ssp.open.nativee.express;

import com.ubix.ssp.open.AdError;

import java.util.List;

/** Stand-in for the UBiX express native ads' load listener. */
public interface UBiXNativeExpressAdListener {
    void onAdLoadSucceed(List<NativeExpressAd> ads);

    void onAdLoadFailed(AdError error);
}

package com.ubix.ssp.open.nativee.express;

import android.content.Context;

import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.UBiXAd;

import java.util.Collections;

/** Stand-in for the UBiX express native ads' loader: one ad per request. */
public class UBiXNativeExpressManager extends UBiXAd {
    private UBiXNativeExpressAdListener listener;

    public void loadNativeExpressAd(Context context, String spaceId, AdSize size, UBiXNativeExpressAdListener listener) {
        request(context, spaceId);
        this.listener = listener;
    }

    public void loadAd() {
        answer(() -> listener.onAdLoadSucceed(Collections.singletonList(new NativeExpressAd(context))),
                listener::onAdLoadFailed);
    }
}

package com.talnobex.appsdkdex.ads;

import android.app.Activity;

import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;

/**
 * Stand-in for the WM network's interstitial ad; {@link #close()} plays the user's close.
 */
public class WMAdInterstitial extends WMAdBase {
    private final WMAdSlot slot;
    private final XAdInterstitialListener listener;

    public WMAdInterstitial(WMAdSlot slot, XAdInterstitialListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        request(slot, listener::onAdRequest, listener::onNoAd);
    }

    public void show(Activity activity) {
        showIn(activity, v -> listener.onClick());
        listener.onExposure();
    }

    @Override
    public void close() {
        listener.onAdClose();
    }
}

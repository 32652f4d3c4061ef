package com.talnobex.appsdkdex.ads;

import android.view.ViewGroup;

import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;

/**
 * Stand-in for the WM network's splash ad; {@link #close()} plays the user's skip.
 */
public class WMAdSplashad extends WMAdBase {
    private XAdSplashListener listener;

    public void load(WMAdSlot slot, XAdSplashListener listener) {
        this.listener = listener;
        request(slot, listener::onAdRequest, listener::onNoAd);
    }

    public void show(ViewGroup container) {
        container.addView(adView(container.getContext(), v -> listener.onClick()));
        listener.onExposure();
    }

    @Override
    public void close() {
        listener.onAdDismissed();
    }
}

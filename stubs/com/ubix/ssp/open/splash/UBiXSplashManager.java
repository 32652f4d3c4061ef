package com.ubix.ssp.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.UBiXAd;

/** Stand-in for the UBiX splash ad; {@link #close()} plays the user's skip. */
public class UBiXSplashManager extends UBiXAd {
    private UBiXSplashAdListener listener;

    public void loadSplashAd(Context context, String spaceId, UBiXSplashAdListener listener) {
        request(context, spaceId);
        this.listener = listener;
    }

    public void loadAd() {
        answer(() -> {
            listener.onAdResponseSucceed();
            listener.onAdLoadSucceed();
        }, listener::onAdLoadFailed);
    }

    public void showAd(ViewGroup container) {
        container.addView(plainView(container.getContext(), listener::onAdClicked));
        listener.onAdExposed();
    }

    @Override
    public void close() {
        listener.onAdSkipped();
        listener.onAdClosed();
    }
}

package com.ubix.ssp.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.UBiXAd;

/** Stand-in for the UBiX interstitial ad: shown in the activity as one plain view. */
public class UBiXInterstitialManager extends UBiXAd {
    private UBiXInterstitialAdListener listener;

    public void loadInterstitialAd(Context context, String spaceId, UBiXInterstitialAdListener listener) {
        request(context, spaceId);
        this.listener = listener;
    }

    public void loadAd() {
        answer(listener::onAdLoadSucceed, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity) {
        activity.addContentView(plainView(activity, listener::onAdClicked), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdExposed();
    }

    @Override
    public void close() {
        listener.onAdClosed();
    }
}

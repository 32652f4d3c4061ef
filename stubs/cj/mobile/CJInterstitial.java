package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.listener.CJInterstitialListener;

/** Stand-in for the CJ interstitial ad. */
public class CJInterstitial extends CJAd {
    private CJInterstitialListener listener;

    public void loadAd(Context context, String spaceId, CJInterstitialListener listener) {
        this.listener = listener;
        answer(spaceId, listener::onLoad, listener::onError);
    }

    public void showAd(Activity activity) {
        activity.addContentView(plainView(activity, v -> listener.onClick()), new ViewGroup.LayoutParams(-1, -1));
        listener.onShow();
    }

    @Override
    public void close() {
        listener.onClose();
    }
}

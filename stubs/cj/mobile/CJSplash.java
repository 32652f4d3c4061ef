package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.listener.CJSplashListener;

/** Stand-in for the CJ splash ad. */
public class CJSplash extends CJAd {
    private CJSplashListener listener;

    public void loadAd(Context context, String spaceId, int height, int width, CJSplashListener listener) {
        this.listener = listener;
        answer(spaceId, listener::onLoad, listener::onError);
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void showAd(Activity activity, ViewGroup container) {
        container.addView(plainView(activity, v -> listener.onClick()));
        listener.onShow();
    }

    @Override
    public void close() {
        listener.onClose();
    }
}

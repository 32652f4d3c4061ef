package loader;

import android.app.Activity;

import mediation.CustomLoader;

/**
 * Stand-in for the mediation SDK's base of a custom interstitial loader.
 */
public abstract class BaseAdLoader extends CustomLoader {
    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
        report("callInterstitialShow");
    }

    public void callInterstitialAdClick() {
        report("callInterstitialAdClick");
    }

    public void callInterstitialClosed() {
        report("callInterstitialClosed");
    }
}

package splash;

import android.view.ViewGroup;

import mediation.CustomLoader;

/**
 * Stand-in for the mediation SDK's base of a custom splash loader.
 */
public abstract class BaseLoader extends CustomLoader {
    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
        report("callSplashAdShow");
    }

    public void callSplashAdClicked() {
        report("callSplashAdClicked");
    }

    public void callSplashAdDismiss() {
        report("callSplashAdDismiss");
    }
}

package ad.splash;

import flutter.ads.SplashAdHandler;

/**
 * Links AdSplashActivity to the handler that loaded the splash ad it shows.
 */
public class SplashHolder {
    private static final SplashHolder INSTANCE = new SplashHolder();

    /**
     * Set by the handler and read by the activity; null until set.
     */
    public SplashAdHandler splashCallback;

    public static SplashHolder getInstance() {
        return INSTANCE;
    }
}

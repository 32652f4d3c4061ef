package ad.sdk;

import android.content.Context;

/**
 * Stand-in for the ad-mediation SDK's entry point: hands out AdNative loaders. Its ads are built
 * from the request; their eCPM is "0" unless a test or example sets {@link #ecpm}.
 */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    public static String ecpm = "0";

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public AdNative createAdNative(Context context) {
        return new AdNative(context);
    }
}

package ks.ad;

import android.content.Context;

/**
 * Stand-in for the Kuaishou ad network's SDK entry: init keeps the app id; {@link #ecpm} is the
 * price of its ads (0 unless a test or example sets it).
 */
public class KsAdSdk {
    public static int ecpm;
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}

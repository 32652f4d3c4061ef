package cj.mobile;

import android.app.Application;
import android.content.Context;

import cj.mobile.listener.CJInitListener;

/**
 * Stand-in for the CJ ad network's SDK entry: init succeeds for a non-empty app id and fails
 * through the listener otherwise; it keeps the privacy settings it was given. {@link #ecpm} is the
 * price of its ads (0 unless a test or example sets it).
 */
public class CJMobileAd {
    public static int ecpm;
    public static String appId;
    public static String oaid;
    public static boolean canUseAppList = true;
    public static boolean privacyAgreed;

    public static void isCanUseAppList(boolean can) {
        canUseAppList = can;
    }

    public static void setOaid(Context context, String id) {
        oaid = id;
    }

    public static void privacyCompliance(Application application, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static void init(Context context, String id, CJInitListener listener) {
        if (id == null || id.isEmpty()) {
            listener.initFailed("app id is empty");
        } else {
            appId = id;
            listener.initSuccess();
        }
    }
}

package com.torrotra.sdk;

import android.util.Log;

/** The SDK's log: info lines always, debug and log lines while debug is on in the init config. */
public class AdLog {
    /**
     * True only once an init config exists and has debug on. Before init, debug and log lines are
     * dropped.
     */
    private static boolean debug() {
        SdkManager sdk = SdkManager.getInstance();
        return sdk.getInitConfig() != null && sdk.getInitConfig().isOpenDebug();
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        if (debug()) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message) {
        if (debug()) {
            Log.d(tag, message);
        }
    }
}

/*
 * Writes messages to Logcat at info level under the tag OAID, but only after enable() has been
 * called; null messages are printed as <null>.
 */
package com.torrotra.sdk;

import android.util.Log;

public final class OaidLogger {
    public static final String TAG = "OAID";
    public static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        Object message = (msg == null) ? "<null>" : msg;
        Log.i(TAG, message.toString());
    }
}

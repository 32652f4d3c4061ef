/*
 * Debug logging for OAID code, off by default; when enabled, logs toString under tag OAID, showing
 * null as <null>.
 */
package ad.core;

import android.util.Log;

/**
 * Log within the oaid_sdk
 */
public abstract class OaidLog {
    public static boolean enabled = false;

    public static void log(Object message) {
        if (!enabled) {
            return;
        }

        if (message == null) {
            message = "<null>";
        }
        Log.d("OAID", message.toString());
    }
}

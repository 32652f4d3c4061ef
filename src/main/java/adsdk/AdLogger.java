/*
 * Thin wrappers over android.util.Log at INFO, WARN and ERROR levels. error uses String.valueOf,
 * so a null throwable logs "null" instead of throwing, and a non-null one also gets its stack
 * trace logged.
 */
package adsdk;

import android.util.Log;

/**
 * The ad SDK's log helper.
 */
public final class AdLogger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    public static void logValue(String tag, String name, Object value) {
        Log.i(tag, name + ": " + value);
    }
}

/*
 * Thin wrappers over the platform Log class that prefix every tag with a fixed label, so error and
 * info messages all appear under one combined tag, while trace calls are dropped.
 */
package app.util;

import android.util.Log;

public class LogUtils {
    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(buildTag(tag), message, throwable);
    }

    public static void info(String tag, String message) {
        Log.i(buildTag(tag), message);
    }

    public static void error(String tag, String message) {
        Log.e(buildTag(tag), message);
    }

    /**
     * Trace messages are discarded: the body is empty, so nothing is logged.
     */
    public static void trace(String tag, String message) {
    }

    public static String buildTag(String tag) {
        return "SecurityComp115301: " + tag;
    }
}

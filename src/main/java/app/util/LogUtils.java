package app.util;

import android.util.Log;

public class LogUtils {
    public static void errorWithThrowable(String str, String str2, Throwable th) {
        Log.e(buildTag(str), str2, th);
    }

    public static void info(String str, String str2) {
        Log.i(buildTag(str), str2);
    }

    public static void error(String str, String str2) {
        Log.e(buildTag(str), str2);
    }

    /**
     * Trace messages are discarded; the body is empty on purpose of the shown code, so nothing is
     * logged.
     */
    public static void trace(String str, String str2) {
    }

    /**
     * Every tag gets the same fixed prefix, so all output from these helpers can be filtered by
     * one string.
     */
    public static String buildTag(String str) {
        return "SecurityComp115301: " + str;
    }
}

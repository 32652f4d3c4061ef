package com.wm.csj.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The WM adapters' log: debug, info, warning and error lines only while showLog is on (a debuggable
 * app turns it on); release_d lines always.
 */
public class AdapterLogUtils {
    public static boolean showLog;

    public static void initLog(Context context) {
        // This only ever turns showLog on. A flag set before init stays set, and a null context
        // throws.
        showLog = showLog || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String message) {
        if (showLog) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (showLog) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (showLog) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (showLog) {
            Log.e(tag, message);
        }
    }

    public static void release_d(String tag, String message) {
        Log.d(tag, message);
    }
}

/*
 * Thin wrappers that forward a tag and a message to Android's Log at debug, info and error levels.
 */
package com.baihemob.ad.util;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

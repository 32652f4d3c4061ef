package com.baihemob.ad.util;

import android.content.Context;

public class PackageUtil {
    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}

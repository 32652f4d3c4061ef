/*
 * Picks the first of three OAID sources, in a fixed order, that reports itself supported, and asks
 * it for the OAID.
 */
package com.torrotra.sdk;

import android.content.Context;

/** Asks the device's identifier service (MSA, Coolpad or Samsung) for the OAID. */
public class OaidFetcher {
    /**
     * New source objects are built on each call. The first whose isSupported is true wins, and
     * null means none applies.
     */
    private static OaidSource source(Context context) {
        for (OaidSource source : new OaidSource[] {new OaidProvider(context), new OaidSupplier(context),
                new SamsungOaidSupplier(context)}) {
            if (source.isSupported()) {
                return source;
            }
        }
        return null;
    }

    public static boolean isOaidSupported(Context context) {
        return source(context) != null;
    }

    public static void getOaid(Context context, OaidCallback callback) {
        OaidSource source = source(context);
        // With no supported source nothing is requested, and the callback is never called.
        if (source != null) {
            source.requestOaid(callback);
        }
    }
}

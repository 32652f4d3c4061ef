package com.baihemob.ad.mob;

import android.content.Context;

/**
 * Stand-in for the Mob SDK's starter, an outside SDK: it keeps the key and secret it was started with.
 */
public class MobThirdSdkInit {
    public static String key;
    public static String secret;

    public static void init(Context context, String appKey, String appSecret) {
        key = appKey;
        secret = appSecret;
    }
}

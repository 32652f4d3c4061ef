package com.talnobex.insightvision.openadsdk.tools.log;

/**
 * Stand-in for the ad SDK's log tag.
 */
public final class TagConstants {
    public static final String TAG = "XAdSdk";
}

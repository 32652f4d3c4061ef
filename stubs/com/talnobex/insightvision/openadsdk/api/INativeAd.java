package com.talnobex.insightvision.openadsdk.api;

/**
 * Stand-in for the ad SDK's native ad type.
 */
public interface INativeAd {
}

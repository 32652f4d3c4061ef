package com.talnobex.insightvision.openadsdk.common;

import com.talnobex.insightvision.openadsdk.api.INativeAd;

/**
 * Stand-in for the ad SDK's loaded ad entity.
 */
public class AdCommonInfo implements INativeAd {
}

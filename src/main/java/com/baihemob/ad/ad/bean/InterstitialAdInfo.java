/*
 * Interstitial ads; adds no members to UnifiedAdInfo.
 */
package com.baihemob.ad.ad.bean;

public interface InterstitialAdInfo extends UnifiedAdInfo {
}

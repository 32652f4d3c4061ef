/*
 * Native ads; adds no members to UnifiedAdInfo.
 */
package com.baihemob.ad.ad.bean;

public interface NativeAdInfo extends UnifiedAdInfo {
}

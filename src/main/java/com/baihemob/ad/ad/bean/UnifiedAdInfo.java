/*
 * Common view of a loaded ad: its platform, an int for the platform's icon, the platform's
 * position id, and release state.
 */
package com.baihemob.ad.ad.bean;

public interface UnifiedAdInfo {
    String getPlatform();

    int getPlatformIcon();

    String getPlatformPosId();

    boolean isReleased();

    void release();
}

package com.baihemob.ad.view;

/**
 * Lets ad code ask its host about the activity showing the ad.
 */
public interface INativeAdPop {
    /** Whether the activity showing the ad is resumed. */
    boolean isActResume();
}

package com.ubix.ssp.open.video;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX reward video's listener. */
public interface UBiXRewardVideoAdListener {
    void onAdLoadSucceed();

    void onAdExposed();

    void onVideoCached();

    void onVideoPlayStarted();

    void onVideoPlayCompleted();

    void onVideoClicked();

    void onVideoRewarded();

    void onVideoSkipped();

    void onAdClosed();

    void onError(AdError error);
}

/*
 * The app-facing reward-video listener: HXBaseListener plus the reward, video-completion and
 * video-error events.
 */
package com.torrotra.sdk.ad.rewardvideo.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

import java.util.Map;

public interface HXRewardVideoListener extends HXBaseListener {
    void onReward(boolean verify, int amount, Map<String, Object> extra);

    void onVideoComplete();

    void onVideoError();
}

/*
 * AdLoadContext plus the reward-video events: the reward with its verification, amount and extras,
 * and video completion or error.
 */
package com.torrotra.sdk.ad.rewardvideo.inner;

import com.torrotra.sdk.AdLoadContext;

import java.util.Map;

public interface HXRewardVideoAdapterListener extends AdLoadContext {
    void onReward(boolean verify, int amount, Map<String, Object> extra);

    void onVideoComplete();

    void onVideoError();
}

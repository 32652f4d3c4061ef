package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.os.Bundle;

import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;

/**
 * Stand-in for the WM network's reward video; {@link #close()} plays the video to its end, grants
 * the reward (its amount and name in the bundle) and closes.
 */
public class WMAdRewardVideo extends WMAdBase {
    public static final String REWARD_AMOUNT = "reward_amount";
    public static final String REWARD_NAME = "reward_name";

    private final WMAdSlot slot;
    private final XAdRewardVideoListener listener;

    public WMAdRewardVideo(WMAdSlot slot, XAdRewardVideoListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        request(slot, () -> {
            listener.onAdRequest();
            listener.onAdLoad();
        }, listener::onNoAd);
    }

    public void show(Activity activity) {
        showIn(activity, v -> listener.onClick());
        listener.onExposure();
    }

    @Override
    public void close() {
        listener.onVideoComplete();
        Bundle reward = new Bundle();
        reward.putInt(REWARD_AMOUNT, 1);
        reward.putString(REWARD_NAME, slot.getSlotId());
        listener.onRewarded(true, reward);
        listener.onAdClose();
    }
}

package com.ubix.ssp.open.video;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.UBiXAd;

/**
 * Stand-in for the UBiX reward video: shown in the activity as one plain view; {@link #close()}
 * plays the video to its end, grants the reward and closes.
 */
public class UBiXRewardVideoManager extends UBiXAd {
    private UBiXRewardVideoAdListener listener;

    public void loadRewardVideoAd(Context context, String spaceId, UBiXRewardVideoAdListener listener) {
        request(context, spaceId);
        this.listener = listener;
    }

    public void loadAd() {
        answer(() -> {
            listener.onAdLoadSucceed();
            listener.onVideoCached();
        }, listener::onError);
    }

    public void showRewardVideo(Activity activity) {
        activity.addContentView(plainView(activity, listener::onVideoClicked), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdExposed();
        listener.onVideoPlayStarted();
    }

    @Override
    public void close() {
        listener.onVideoPlayCompleted();
        listener.onVideoRewarded();
        listener.onAdClosed();
    }
}

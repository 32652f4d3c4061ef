package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.listener.CJRewardListener;

/** Stand-in for the CJ reward video; {@link #close()} plays it to its end, rewards and closes. */
public class CJRewardVideo extends CJAd {
    private CJRewardListener listener;
    public String userId;
    public String extend;
    public boolean preLoad;

    public CJRewardVideo setMainActivity(Context context) {
        return this;
    }

    public CJRewardVideo setIsPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
        return this;
    }

    public CJRewardVideo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CJRewardVideo setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public CJRewardVideo setListener(CJRewardListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd(String spaceId) {
        answer(spaceId, listener::onLoad, listener::onError);
    }

    public void showAd(Activity activity) {
        activity.addContentView(plainView(activity, v -> listener.onClick()), new ViewGroup.LayoutParams(-1, -1));
        listener.onShow();
        listener.onVideoStart();
    }

    @Override
    public void close() {
        listener.onVideoEnd();
        listener.onReward(userId);
        listener.onClose();
    }
}

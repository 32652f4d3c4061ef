package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/** Stand-in for a loaded Fission reward video. */
public interface IFissionRewardVideo {
    interface RewardVideoInteractionListener {
        void onShow();

        void onVideoError();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int amount, Bundle extra);

        void onClick(View view);

        void onClose();

        void onShowFailed(int errCode, String errMsg);
    }

    int getECpm();

    void destroy();

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    void setRewardInteractionListener(RewardVideoInteractionListener listener);

    void showReward(Context context);
}

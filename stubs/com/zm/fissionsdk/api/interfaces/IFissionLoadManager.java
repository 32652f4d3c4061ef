package com.zm.fissionsdk.api.interfaces;

import com.zm.fissionsdk.api.FissionSlot;

import java.util.List;

/** Stand-in for the Fission SDK's loader. */
public interface IFissionLoadManager {
    interface AsyncSplashLoadListener {
        void onError(int errCode, String errMsg);

        void onLoad(List<IFissionSplash> ads);

        void onMaterialCached();

        void onMaterialCacheFailed(int errorCode, String message);
    }

    interface RewardVideoLoadListener {
        void onError(int errCode, String errMsg);

        void onLoad(List<IFissionRewardVideo> ads);

        void onMaterialCached();

        void onMaterialCacheFailed(int errorCode, String message);
    }

    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);

    void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener);
}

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

    interface NativeExpressLoadListener {
        void onError(int errCode, String errMsg);

        void onLoad(List<IFissionNativeExpress> ads);

        void onMaterialCached();

        void onMaterialCacheFailed(int errorCode, String message);
    }

    interface NativeLoadListener {
        void onError(int errCode, String errMsg);

        void onLoad(List<IFissionNativeAd> ads);

        void onMaterialCached();

        void onMaterialCacheFailed(int errorCode, String message);
    }

    interface InterstitialLoadListener {
        void onError(int errCode, String errMsg);

        void onLoad(List<IFissionInterstitial> ads);

        void onMaterialCached();

        void onMaterialCacheFailed(int errorCode, String message);
    }

    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);

    void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener);

    void loadNativeExpress(FissionSlot slot, NativeExpressLoadListener listener);

    void loadNativeAd(FissionSlot slot, NativeLoadListener listener);

    void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener);
}

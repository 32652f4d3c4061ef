/*
 * Wraps a Fission SDK reward video ad behind the BaseAdapter contract used for bidding, loading
 * and showing. loadAd checks the context and SDK availability, initializes the SDK through
 * FissionSdkManager, then requests one reward video ad. The first returned ad is stored in
 * rewardVideo, and success is reported only once its material is cached. getPrice, reportWin,
 * reportLoss, show and release all act on that stored ad; while it is null they fall back to
 * defaultPrice, a show error or a no-op. Bidding calls are skipped when priceType is TYPE_NONE.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

import java.util.List;
import java.util.Map;

public class FissionRewardVideoAdapter extends BaseAdapter {

    /**
     * Set by the load callback to the first ad returned and null until then. isReady turns true as
     * soon as it is set, which happens before onMaterialCached reports the load.
     */
    public IFissionRewardVideo rewardVideo;

    public FissionRewardVideoAdapter(Context context, AdConfig config, HXRewardVideoAdapterListener adapterListener) {
        super(context, config, adapterListener);
    }

    @Override
    public int getPrice() {
        // The SDK's eCPM is used only when an ad exists and this slot takes part in bidding. The
        // raw eCPM passes through applyDiscount before the caller sees it.
        if (rewardVideo != null && priceType != SdkConstants.TYPE_NONE) {
            int price = rewardVideo.getECpm();
            return applyDiscount(price);
        }
        return defaultPrice;
    }

    @Override
    public boolean isReady() {
        return rewardVideo != null;
    }

    @Override
    public void loadAd() {
        // Each precondition failure is reported through onLoadError and stops the load before any
        // SDK call.
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTEXT_NULL, SdkConstants.ERR_CODE_CONTEXT_NULL));
            return;
        }
        if (!FissionSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CODE_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " loadRewardVideoAd spaceId:" + spaceId);

        // Loading is chained behind SDK init, so the ad request is only built inside
        // onInitSuccess. An init failure is passed on as a load error carrying the SDK's code and
        // message.
        FissionSdkManager.getInstance().init(appId, appKey, new FissionInitCallback() {
            @Override
            public void onInitFail(int errCode, String errMsg) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onInitFail code:" + errCode + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
            }

            @Override
            public void onInitSuccess() {
                // A count of 1 matches onLoad keeping only the first ad of the list.
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(5)
                        .setSlotId(spaceId)
                        .setCount(1);
                FissionSdk.getLoadManager().loadRewardVideo(builder.build(), new IFissionLoadManager.RewardVideoLoadListener() {
                    public void onError(int errCode, String errMsg) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadFailed code:" + errCode + ";message:" + errMsg);
                        onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
                    }

                    // No ad (a null or empty list) fails the load. Only the first ad is kept.
                    public void onLoad(List<IFissionRewardVideo> ads) {
                        if (ads == null || ads.isEmpty()) {
                            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
                            return;
                        }
                        rewardVideo = ads.get(0);
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadSucceed");
                    }

                    // Load success is signalled here rather than in onLoad, so the caller hears of
                    // the ad only once its material is cached. A cache failure becomes a load
                    // error instead.
                    public void onMaterialCached() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onMaterialCached");
                        notifyLoad();
                    }

                    public void onMaterialCacheFailed(int errorCode, String message) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onMaterialCacheFailed code:" + errorCode + ";message:" + message);
                        onLoadError(new HXErrorInfo(String.valueOf(errorCode), message));
                    }
                });

            }
        });

    }

    @Override
    public void release() {
        // The SDK ad is destroyed before the base release runs.
        if (rewardVideo != null) {
            rewardVideo.destroy();
        }
        super.release();
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        // Win reporting is skipped for slots outside bidding and before any ad is loaded.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (rewardVideo == null) {
            return;
        }
        // The ad's own eCPM is sent as the winning price string, not the discounted getPrice
        // value. SDK errors are printed and swallowed, so reporting never throws to the caller.
        try {
            //竞胜成功调用接口
            rewardVideo.onBidSuccess(String.valueOf(rewardVideo.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        // Nothing is reported when there is no ad or no params map.
        if (rewardVideo != null && params != null) {
            try {
                // winPrice defaults to 0 when the key is absent. For example, {"winPrice": 120}
                // sends "120" and an empty map sends "0". A value that is not an Integer throws on
                // the cast and is caught below, so no loss is sent.
                int winPrice = 0;
                if (params.containsKey("winPrice")) {
                    winPrice = (int) params.get("winPrice");
                }
                //竞胜失败调用接口
                rewardVideo.onBidFail(String.valueOf(winPrice), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show(Context context) {
        try {
            // Failures before the SDK call go through onShowError, each with its own code.
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTEXT_NULL, "context is null"));
                return;
            }
            if (rewardVideo == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_AD_NULL, "ad is null"));
                return;
            }
            // The interaction listener is attached before showReward, so no callback from the show
            // is missed. Each SDK event is logged and mapped to the matching notify call.
            rewardVideo.setRewardInteractionListener(new IFissionRewardVideo.RewardVideoInteractionListener() {
                public void onShow() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onShow");
                    notifyShow();
                }

                public void onVideoError() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onVideoError");
                    notifyVideoError();
                }

                public void onVideoComplete() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onVideoComplete");
                    notifyVideoComplete();
                }

                // The reward flag and amount are forwarded, but the SDK's Bundle is not passed on
                // and null goes in its place.
                public void onRewardVerify(boolean rewardVerify, int i, Bundle bundle) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onRewardVerify isReward:" + rewardVerify + ";amount:" + i);
                    notifyReward(rewardVerify, i, null);
                }

                public void onClick(View view) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onClick");
                    notifyClick();
                }

                public void onClose() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onClose");
                    notifyClose();
                }

                public void onShowFailed(int errCode, String errMsg) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onShowFailed");
                    onShowError(new HXErrorInfo(String.valueOf(errCode), errMsg));
                }
            });
            rewardVideo.showReward(context);
        } catch (Exception e) {
            // Exceptions thrown while showing are only printed, so no show error reaches the
            // listener from this path.
            e.printStackTrace();
        }
    }

}

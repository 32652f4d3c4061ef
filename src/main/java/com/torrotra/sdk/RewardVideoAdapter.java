/*
 * Connects one reward-video placement to the UBiX reward video manager and turns its callbacks
 * into BaseAdapter notifications. loadAd checks the context and SDK availability, initialises the
 * SDK with appId, creates the manager and starts loading. show needs a container that is an
 * Activity and a manager reporting isValid. Price and win or loss reports go through the same
 * manager and do nothing when priceType is TYPE_NONE. release destroys the manager before the base
 * release.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.video.UBiXRewardVideoAdListener;
import com.ubix.ssp.open.video.UBiXRewardVideoManager;

import java.util.Map;

public class RewardVideoAdapter extends BaseAdapter {

    /**
     * Null until loadAd reaches createRewardVideoAd; each later method checks it before use.
     */
    public UBiXRewardVideoManager rewardVideoManager;

    public RewardVideoAdapter(Context mContext, AdConfig config, HXRewardVideoAdapterListener adapterListener) {
        super(mContext, config, adapterListener);
    }

    @Override
    public void loadAd() {
        if(context == null){
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        boolean sdkImported = AdSdkManager.getInstance().isSdkAvailable();
        if(!sdkImported){
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " loadRewardVideoAd spaceId:" + spaceId);
        // The SDK is initialised with this placement's appId before the manager is created.
        AdSdkManager.getInstance().init(appId);
        rewardVideoManager = UBiXAdManager.createRewardVideoAd();
        UBiXRewardVideoAdListener rewardVideoAdListener = new UBiXRewardVideoAdListener() {
            @Override
            public void onAdLoadSucceed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdLoadSucceed");
                notifyLoad();
            }

            @Override
            public void onAdExposed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdExposed");
                notifyShow();
            }

            @Override
            public void onVideoCached() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onVideoCached");
            }

            @Override
            public void onVideoPlayStarted() {
            }

            @Override
            public void onVideoPlayCompleted() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onVideoPlayCompleted");
                // The outer class is named explicitly so the call reaches the adapter, not the
                // anonymous listener.
                RewardVideoAdapter.this.notifyVideoComplete();
            }

            @Override
            public void onVideoClicked() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onVideoClicked");
                notifyClick();
            }

            @Override
            public void onVideoRewarded() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onVideoRewarded");
                // Each reward callback forwards the fixed arguments true, 1 and null.
                notifyReward(true, 1, null);
            }

            @Override
            public void onVideoSkipped() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onVideoSkipped");
                // A skip is reported to listeners the same way as a close.
                notifyClose();
            }

            @Override
            public void onAdClosed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdClosed");
                notifyClose();
            }

            @Override
            public void onError(AdError adError) {
                // Code and message stay null when adError is null; the integer code is turned into
                // a String by appending "".
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onError code:" + code +  ";message:" + message);
                // Every SDK error, whenever it arrives, is reported through onLoadError.
                onLoadError(new HXErrorInfo(code, message));
            }
        };
        if (rewardVideoManager == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
            return;
        }
        // The listener is registered with the context and spaceId first; loadAd then starts the
        // request.
        rewardVideoManager.loadRewardVideoAd(context, spaceId, rewardVideoAdListener);
        rewardVideoManager.loadAd();
    }

    @Override
    public void show(Context container) {
        try {
            if(container == null){
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONTAINER_NULL, "container is null"));
                return;
            }
            if(rewardVideoManager == null){
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }

            if(!rewardVideoManager.isValid()){
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_INVALID, "ad is not valid"));
                return;
            }
            if(container instanceof Activity == false){
                onShowError(new HXErrorInfo(SdkConstants.ERR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            Activity activity = (Activity) container;
            rewardVideoManager.showRewardVideo(activity);
        } catch (Exception e) {
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public int getPrice() {
        // Returns defaultPrice when there is no manager or no bidding; otherwise the SDK price is
        // cut to an int and passed through applyDiscount.
        if(rewardVideoManager == null || priceType == SdkConstants.TYPE_NONE){
            return defaultPrice;
        }
        return applyDiscount((int) rewardVideoManager.getPrice());
    }

    @Override
    public boolean isReady() {
        if(rewardVideoManager == null) {
            return false;
        }
        return rewardVideoManager.isValid();
    }

    @Override
    public void reportLoss(Map<String, Object> data) {
        if(priceType == SdkConstants.TYPE_NONE){
            return;
        }
        if(rewardVideoManager == null || data == null){
            return;
        }
        try {
            UBiXAdLossInfo adLossInfo = new UBiXAdLossInfo();
            // Maps reason 1 to "104", 2 to "101" and any other value to "106"; with no key the
            // reason is left unset. A non-Integer value throws ClassCastException, which the catch
            // below absorbs.
            if(data.containsKey("lossReason")){
                int lossReason = (int) data.get("lossReason");
                if (lossReason == 1) {
                    adLossInfo.lossReason = "104";
                } else if (lossReason == 2) {
                    adLossInfo.lossReason = "101";
                } else {
                    adLossInfo.lossReason = "106";
                }
            }
            if(data.containsKey("winPrice")){
                int winPrice = (int) data.get("winPrice");
                adLossInfo.winPrice = winPrice;
            }
            // The winning platform is always reported as "other".
            adLossInfo.winPlatform = "other";
            rewardVideoManager.lossNotice(adLossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportWin(Map<String, Object> data) {
        if(priceType == SdkConstants.TYPE_NONE){
            return;
        }
        if(rewardVideoManager == null){
            return;
        }
        try {
            // Reports the ad's own SDK price as the winning price.
            rewardVideoManager.winNotice(rewardVideoManager.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if(rewardVideoManager != null){
            rewardVideoManager.destroy();
        }
        super.release();
    }
}

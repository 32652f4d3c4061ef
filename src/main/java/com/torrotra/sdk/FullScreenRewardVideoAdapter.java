/*
 * Adapts the CJ reward video SDK to BaseAdapter. loadAd checks the context and SDK availability,
 * then initializes through CjAdInitializer. On success, loadRewardVideo builds a CJRewardVideo
 * with an optional user id and extra data taken from extras. It attaches a listener that maps each
 * SDK event to the shared notify and error methods, then starts the load. show later plays the ad
 * in an Activity, and release destroys the SDK object.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class FullScreenRewardVideoAdapter extends BaseAdapter {

    /**
     * Assigned at the start of loadRewardVideo, before the load has finished.
     */
    public CJRewardVideo rewardVideoAd;

    public FullScreenRewardVideoAdapter(Context context, AdConfig config, HXRewardVideoAdapterListener  listener) {
        super(context, config, listener);
    }

    @Override
    public int getPrice() {
        // With bidding on, an ecpm of 200 and a discount of 25 give 200 * 75 / 100 = 150.
        // Otherwise defaultPrice is returned.
        if (rewardVideoAd != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(rewardVideoAd.getEcpm());
        } else {
            return defaultPrice;
        }
    }

    /**
     * Readiness only requires the object to exist. It is true as soon as loadRewardVideo creates
     * it, whether or not the load has finished or succeeded.
     */
    @Override
    public boolean isReady() {
        return rewardVideoAd != null;
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return ;
        }

        if (!CjAdInitializer.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return ;
        }

        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " loadRewardVideoAd spaceId:" + spaceId);
        CjAdInitializer.getInstance().init(appId, new InitCallback() {
            @Override
            public void onSuccess() {
                loadRewardVideo();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onInitFail code:" + errCode
                        + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
            }
        });
    }

    public final void loadRewardVideo() {
        try {
            rewardVideoAd = new CJRewardVideo();
            // Both values stay null unless extras holds a String under "userId" or "extraData". A
            // key mapped to null or to any other type is ignored.
            String userID = null;
            String extra = null;
            if (extras != null) {
                if (extras.containsKey("userId")) {
                    Object obj = extras.get("userId");
                    if (obj != null && obj instanceof String) {
                        userID = (String) obj;
                    }
                }

                if (extras.containsKey("extraData")) {
                    Object obj = extras.get("extraData");
                    if (obj != null && obj instanceof String) {
                        extra = (String) obj;
                    }
                }
            }

            // setMainActivity receives the adapter's stored context, which is typed only as
            // Context. Preloading is turned off.
            rewardVideoAd.setMainActivity(context)
                    .setIsPreLoad(false)
                    .setUserId(userID)
                    .setExtend(extra)
                    .setListener(new CJRewardListener() {
                        @Override
                        public void onLoad() {
                            AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onLoad");
                            notifyLoad();
                        }

                        @Override
                        public void onShow() {
                            AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onShow");
                            notifyShow();
                        }

                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoEnd() {
                            AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onVideoEnd");
                            notifyVideoComplete();
                        }

                        // The info string from the SDK is not used. Every reward is forwarded as
                        // verified, with an amount of 1 and no extra data.
                        @Override
                        public void onReward(String info) {
                            AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onReward");
                            notifyReward(true, 1, null);
                        }

                        @Override
                        public void onClose() {
                            AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onClose");
                            notifyClose();
                        }

                        // Errors from any stage, including playback, are reported as load errors.
                        @Override
                        public void onError(String code, String err) {
                            AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onError code:" + code
                                    + ";message:" + err);
                            onLoadError(new HXErrorInfo(code, err));
                        }

                        @Override
                        public void onClick() {
                            AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onClick");
                            notifyClick();
                        }
                    });
            rewardVideoAd.loadAd(spaceId);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception here is reported to the listener as well as printed, using the
            // exception's string as the message.
            onLoadError(new HXErrorInfo(SdkConstants.ERR_INTERNAL, String.valueOf(e)));
        }
    }

    /**
     * The parameter shadows the field, so the checks and showAd use the context passed in, not the
     * one stored at construction. BaseAdapter.showInContainer supplies the container's context
     * here.
     */
    @Override
    public void show(Context context) {
        try {
            //1、判断传入的context 是否为空
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, "context is null"));
                return;
            }

            //2、如果广告对象为空
            if (rewardVideoAd == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }

            if (!(context instanceof Activity)) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_NOT_ACTIVITY, "context is not activity"));
                return;
            }

            rewardVideoAd.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> map) {

    }

    @Override
    public void reportLoss(Map<String, Object> map) {

    }


    /**
     * If destroy throws, rewardVideoAd keeps its value, but super.release still runs and clears
     * the context and listener.
     */
    @Override
    public void release() {
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
            }
            rewardVideoAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }


}

/*
 * Adapts a cj.mobile CJInterstitial to the BaseAdapter model. loadAd validates the context and SDK
 * presence and waits for CjAdInitializer to succeed. loadInterstitial then creates the ad and maps
 * its load, show, click, close and error callbacks onto BaseAdapter's notify and error methods.
 * getPrice reads the ad's eCPM, show requires an Activity, and release destroys the ad before
 * BaseAdapter cleanup.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import cj.mobile.CJInterstitial;
import cj.mobile.listener.CJInterstitialListener;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class CjInterstitialAdapter extends BaseAdapter {

    /**
     * Assigned as soon as loading starts, not only after onLoad, so isReady and getPrice already
     * see it while a load is pending or after it failed.
     */
    public CJInterstitial interstitial;

    public CjInterstitialAdapter(Context context, AdConfig position, HXInterstitialAdapterListener listener) {
        super(context, position, listener);
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        String tag = SdkConstants.LOG_TAG;
    }


    @Override
    public int getPrice() {
        // With no ad or a priceType of TYPE_NONE, the configured defaultPrice is returned;
        // otherwise the SDK's eCPM is passed through applyDiscount.
        if (interstitial != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(interstitial.getEcpm());
        } else {
            return defaultPrice;
        }
    }

    @Override
    public boolean isReady() {
        return interstitial != null;
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        // Fails early with ERR_SDK_NOT_IMPORTED before any CJ class is touched.
        if (!CjAdInitializer.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " loadInterstitialAd spaceId:" + spaceId);
        // If the SDK is already initialized, onSuccess fires synchronously and loadInterstitial
        // runs inside this call; otherwise it runs when the SDK reports initSuccess.
        CjAdInitializer.getInstance().init(appId, new InitCallback() {
            @Override
            public void onSuccess() {
                loadInterstitial();
            }

            @Override
            public void onFail(int code, String message) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onInitFail code:" + code + ";message:" + message);
                // CjAdInitializer always passes -1, so the load error code becomes the string
                // "-1".
                onLoadError(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    /**
     * A new CJInterstitial replaces any previous one without destroying it. Exceptions thrown
     * synchronously are reported as a load error.
     */
    public final void loadInterstitial() {
        try {
            interstitial = new CJInterstitial();
            interstitial.loadAd(context, spaceId, new CJInterstitialListener() {
                @Override
                public void onLoad() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onLoad");
                    notifyLoad();
                }

                @Override
                public void onShow() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onShow");
                    notifyShow();
                }

                @Override
                public void onClick() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onClick");
                    notifyClick();
                }

                @Override
                public void onClose() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onClose");
                    notifyClose();
                }

                @Override
                public void onError(String code, String message) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onError code:" + code + ";message:" + message);
                    // Every SDK error, whenever it arrives, is routed to onLoadError with the
                    // SDK's code and message unchanged.
                    onLoadError(new HXErrorInfo(code, message));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError(new HXErrorInfo(SdkConstants.ERR_INTERNAL, String.valueOf(e)));
        }
    }

    @Override
    public void show(Context context) {
        try {
            // Checks run in the order context, ad, Activity, and each failure reports its own
            // error code through onShowError without showing anything.
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, "context is null"));
                return;
            }
            if (interstitial == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }
            // showAd needs an Activity, so an application or service context is rejected rather
            // than cast.
            if (!(context instanceof Activity)) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            interstitial.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from showAd surface as ERR_SHOW_EXCEPTION carrying the exception message,
            // which may be null.
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportLoss(Map<String, Object> bidExtra) {
        String tag = SdkConstants.LOG_TAG;
    }


    @Override
    public void release() {
        // If destroy throws, the field keeps its old value, but super.release still runs.
        try {
            if (interstitial != null) {
                interstitial.destroy();
            }
            interstitial = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}

/*
 * Loads one Fission interstitial through FissionSdkManager and FissionSdk's load manager, reports
 * bid results to Fission, and shows the ad in an Activity. loadAd checks the context and whether
 * the SDK is present, then starts Fission with appId and appKey, and requests the slot only on
 * init success. The ad is stored in onLoad, but the base adapter hears of success only in
 * onMaterialCached, so isReady can be true before notifyLoad. Interaction callbacks are attached
 * in show, just before showInterstitial.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.List;
import java.util.Map;

/**
 * Interstitial adapter for the Fission SDK: loads one ad, reports price and bid results, and shows
 * the ad in a given Activity.
 */
public class FullScreenInterstitialAdapter extends BaseAdapter {

    public IFissionInterstitial interstitial;

    public FullScreenInterstitialAdapter(Context context, AdConfig config, HXInterstitialAdapterListener adapterListener) {
        super(context, config, adapterListener);
    }

    @Override
    public int getPrice() {
        // Once an ad is held and priceType is not TYPE_NONE, the price is Fission's eCPM through
        // applyDiscount. Otherwise the configured defaultPrice is returned.
        if (interstitial != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(interstitial.getECpm());
        }
        return defaultPrice;
    }

    @Override
    public boolean isReady() {
        return interstitial != null;
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTEXT_NULL, SdkConstants.ERR_CODE_CONTEXT_NULL));
            return;
        }
        if (!FissionSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CODE_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " loadInterstitialAd spaceId:" + spaceId);

        // Init finishes through the callback, and its int failure code is turned into a string for
        // HXErrorInfo.
        FissionSdkManager.getInstance().init(appId, appKey, new FissionInitCallback() {
            @Override
            public void onInitFail(int errCode, String errMsg) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onInitFail code:" + errCode + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
            }

            @Override
            public void onInitSuccess() {
                // Requests exactly one ad for spaceId, and the built slot goes straight to
                // loadInterstitial.
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(4)
                        .setSlotId(spaceId)
                        .setCount(1);
                FissionSdk.getLoadManager().loadInterstitial(builder.build(), new IFissionLoadManager.InterstitialLoadListener() {
                    public void onError(int errCode, String errMsg) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadFailed code:" + errCode + ";message:" + errMsg);
                        onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
                    }

                    public void onLoad(List<IFissionInterstitial> ads) {
                        // A null or empty list counts as a load failure, so on this path
                        // interstitial is only set to an ad that was returned.
                        if (ads == null || ads.isEmpty()) {
                            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
                            return;
                        }
                        interstitial = ads.get(0);
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadSucceed");
                    }

                    // The load is announced only here, after onLoad has stored the ad and its
                    // material is cached. A caching failure is reported as a load error instead.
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
        if (interstitial != null) {
            // The Fission ad is destroyed before the base class releases its own state.
            interstitial.destroy();
        }
        super.release();
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        // Sends Fission its own eCPM, as a string, for the winning price, and does not read
        // params. Nothing is sent when bidding is off or no ad is held.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (interstitial == null) {
            return;
        }
        try {
            interstitial.onBidSuccess(String.valueOf(interstitial.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (interstitial != null && params != null) {
            try {
                // The winner's price comes from params under "winPrice" and defaults to 0 when
                // absent; for example, a winPrice of 350 sends "350". A value that is not an
                // Integer fails the cast and is caught, so no loss notice goes out.
                int winPrice = 0;
                if (params.containsKey("winPrice")) {
                    winPrice = (int) params.get("winPrice");
                }
                interstitial.onBidFail(String.valueOf(winPrice), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show(Context context) {
        try {
            // The checks run in the order context, ad, Activity, and each failure reports a show
            // error with its own code and stops.
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTEXT_NULL, "context is null"));
                return;
            }
            if (interstitial == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_AD_NULL, "ad is null"));
                return;
            }
            if (!(context instanceof Activity)) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            // The listener is set before showInterstitial so that it is in place for the first
            // show callback.
            interstitial.setInteractionListener(new IFissionInterstitial.InterstitialInteractionListener() {
                public void onShow() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onShow");
                    notifyShow();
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
            interstitial.showInterstitial((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while setting up or showing becomes a show error that carries the
            // exception message.
            onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_SHOW_EXCEPTION, e.getMessage()));
        }
    }
}

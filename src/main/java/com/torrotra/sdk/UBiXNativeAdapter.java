/*
 * Loads a list of UBiX native ads for one space ID and exposes them as HXUnifiedNativeAdData to
 * the unified native flow. loadAd checks the context and that the library is present, initializes
 * the UBiX SDK through AdSdkManager, creates a native manager, and registers a listener that
 * stores the returned list and calls notifyLoad before it starts the request. Pricing and win or
 * loss reports use only the first ad in the list, while release destroys every ad and clears both
 * fields.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.nativee.NativeAd;
import com.ubix.ssp.open.nativee.UBiXNativeAdListener;
import com.ubix.ssp.open.nativee.UBiXNativeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UBiX 信息流广告适配器
 */
public class UBiXNativeAdapter extends BaseAdapter {

    /**
     * Created on each load, and its presence is a precondition for isReady, getPrice and both bid
     * reports.
     */
    public UBiXNativeManager nativeManager;
    /**
     * Filled only by a successful, non-empty load callback; index 0 is the ad used for pricing and
     * bidding.
     */
    public List<NativeAd> nativeAds;

    public UBiXNativeAdapter(Context context, AdConfig adConfig, HXUnifiedNativeAdapterListener listener) {
        super(context, adConfig, listener);
    }

    @Override
    public void loadAd() {

        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }

        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " loadUnifiedNativeAd spaceId:" + spaceId);
        // AdSdkManager.init is called on the caller's thread before the native manager is created.
        AdSdkManager.getInstance().init(appId);


        nativeManager = UBiXAdManager.createNativeAd();
        if (nativeManager == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
            return;
        }

        new AdSize(-1, -2);

        // The listener is registered here and the request is started by nativeManager.loadAd
        // below; results arrive only through these callbacks.
        nativeManager.loadNativeAd(context, spaceId, new UBiXNativeAdListener() {

            @Override
            public void onAdLoadFailed(AdError adError) {
                String errorCode = null;
                String errMsg = null;
                if (adError != null) {
                    errorCode = adError.getErrorCode() + "";
                    errMsg = adError.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdLoadFailed code:" + errorCode + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(errorCode, errMsg));
            }

            @Override
            public void onAdLoadSucceed(List<NativeAd> list) {
                // A null or empty list is reported as a load error with ERR_AD_NULL, so this
                // callback never stores an empty list.
                if (list == null || list.isEmpty()) {
                    onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
                    return;
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdLoadSucceed");
                UBiXNativeAdapter.this.nativeAds = list;
                notifyLoad();
            }
        });
        if (nativeManager != null) {
            nativeManager.loadAd();
        }
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (nativeManager == null) {
            return;
        }
        try {
            if (nativeAds == null || nativeAds.isEmpty()) {
                return;
            }
            NativeAd nativeAd = nativeAds.get(0);
            if (nativeAd == null) {
                return;
            }
            // The win notice carries the first ad's own price rather than any value from the map.
            nativeAd.winNotice(nativeAd.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (nativeManager == null) {
            return;
        }
        if (map == null) {
            return;
        }
        try {
            UBiXAdLossInfo lossInfo = new UBiXAdLossInfo();
            if (map.containsKey("lossReason")) {
                int lossReason = (int) map.get("lossReason");
                // A lossReason of 1 maps to "104", 2 to "101" and any other value to "106";
                // without the key, lossReason keeps its default. winPrice is copied when present,
                // and winPlatform is always "other".
                switch (lossReason) {
                    case 1:
                        lossInfo.lossReason = "104";
                        break;
                    case 2:
                        lossInfo.lossReason = "101";
                        break;
                    default:
                        lossInfo.lossReason = "106";
                }
            }
            if (map.containsKey("winPrice")) {
                lossInfo.winPrice = (int) map.get("winPrice");
            }
            lossInfo.winPlatform = "other";

            // The loss info is built before the list is checked, so with no ads it is dropped
            // without any notice being sent.
            if (nativeAds == null || nativeAds.isEmpty()) {
                return;
            }
            NativeAd nativeAd = nativeAds.get(0);
            if (nativeAd == null) {
                return;
            }
            nativeAd.lossNotice(lossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isReady() {
        if (nativeManager == null) {
            return false;
        }
        if (nativeAds == null || nativeAds.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public int getPrice() {
        // TYPE_NONE or no manager gives defaultPrice, but a manager with no ads or a null first ad
        // gives 0; otherwise the first ad's price is cast to int and passed through applyDiscount.
        if (nativeManager == null || priceType == SdkConstants.TYPE_NONE) {
            return defaultPrice;
        }
        if (nativeAds == null || nativeAds.isEmpty()) {
            return 0;
        }
        NativeAd nativeAd = nativeAds.get(0);
        if (nativeAd == null) {
            return 0;
        }
        int price = (int) nativeAd.getPrice();
        return applyDiscount(price);
    }

    @Override
    public void release() {
        try {
            // Every ad in the list is destroyed, then the list is cleared and both references are
            // dropped before the base release runs.
            if (nativeAds != null && nativeAds.size() > 0) {
                for (NativeAd nativeAd : nativeAds) {
                    nativeAd.destroy();
                }
            }
            if (nativeAds != null) {
                nativeAds.clear();
            }
            nativeAds = null;
            nativeManager = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedNativeAds() {
        // Returns null rather than an empty list when nothing is loaded; otherwise each NativeAd
        // is wrapped, in list order, in a new UbixNativeAdData bound to this adapter.
        if (nativeAds == null || nativeAds.isEmpty()) {
            return null;
        }
        List<HXUnifiedNativeAdData> data = new ArrayList<>();
        for (NativeAd nativeAd : nativeAds) {
            UbixNativeAdData nativeAdData = new UbixNativeAdData(context, this, nativeAd);
            data.add(nativeAdData);
        }
        return data;
    }
}

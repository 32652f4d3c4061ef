/*
 * Loads self-render native ads through the Fission SDK and gives them to the app as unified native
 * ad data. loadAd checks the context and SDK availability, initialises the SDK with a callback,
 * then requests one ad. It keeps the whole returned list and reports the load only in
 * onMaterialCached. getUnifiedNativeAds wraps every stored ad, while price and bid reports use
 * only the first. release destroys each ad and clears the list, so isReady turns false afterwards.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Self-render native adapter for the Fission SDK: the app gets the ads as unified native data.
 */
public class NativeExpressAdapter extends BaseAdapter {

    /**
     * The list from onLoad, never empty when set. It is null before a load and after release.
     */
    public List<IFissionNativeAd> nativeAds;

    public NativeExpressAdapter(Context context, AdConfig config, HXUnifiedNativeAdapterListener adapterListener) {
        super(context, config, adapterListener);
    }

    @Override
    public int getPrice() {
        if (nativeAds != null && priceType != SdkConstants.TYPE_NONE) {
            // get(0) cannot fail here because onLoad stores only non-empty lists. The first ad's
            // eCPM is discounted; otherwise defaultPrice is returned.
            return applyDiscount(nativeAds.get(0).getECpm());
        }
        return defaultPrice;
    }

    @Override
    public boolean isReady() {
        // True from onLoad, before the material is cached, until release clears the list.
        return nativeAds != null;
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
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " loadUnifiedNativeAd spaceId:" + spaceId);

        FissionSdkManager.getInstance().init(appId, appKey, new FissionInitCallback() {
            @Override
            public void onInitFail(int errCode, String errMsg) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onInitFail code:" + errCode + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
            }

            @Override
            public void onInitSuccess() {
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(1)
                        .setSlotId(spaceId)
                        .setCount(1);
                FissionSdk.getLoadManager().loadNativeAd(builder.build(), new IFissionLoadManager.NativeLoadListener() {
                    public void onError(int errCode, String errMsg) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadFailed code:" + errCode + ";message:" + errMsg);
                        onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
                    }

                    public void onLoad(List<IFissionNativeAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
                            return;
                        }
                        // The list object from the SDK is kept as the field's value.
                        nativeAds = ads;
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadSucceed");
                    }

                    public void onMaterialCached() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onMaterialCached");
                        // notifyLoad is called here rather than in onLoad.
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
    public List<HXUnifiedNativeAdData> getUnifiedNativeAds() {
        if (nativeAds == null) {
            return null;
        }
        List<HXUnifiedNativeAdData> data = new ArrayList<>();
        for (IFissionNativeAd nativeAd : nativeAds) {
            // Every stored ad gets its own wrapper with the context and this adapter. A fresh list
            // is built on each call.
            data.add(new FissionNativeAdData(context, this, nativeAd));
        }
        return data;
    }

    @Override
    public void release() {
        if (nativeAds != null) {
            for (IFissionNativeAd nativeAd : nativeAds) {
                nativeAd.destroy();
            }
        }
        // Cleared after each ad is destroyed, so getPrice, isReady and the bid reports act as if
        // nothing was loaded.
        nativeAds = null;
        super.release();
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (nativeAds == null) {
            return;
        }
        try {
            // Only the first ad's win is reported, with its own eCPM as the price string.
            IFissionNativeAd nativeAd = nativeAds.get(0);
            nativeAd.onBidSuccess(String.valueOf(nativeAd.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (nativeAds != null && params != null) {
            try {
                // winPrice defaults to 0 when missing. It is sent as a string, with an empty
                // second argument, to the first ad only.
                int winPrice = 0;
                if (params.containsKey("winPrice")) {
                    winPrice = (int) params.get("winPrice");
                }
                nativeAds.get(0).onBidFail(String.valueOf(winPrice), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}

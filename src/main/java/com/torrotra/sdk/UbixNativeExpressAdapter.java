/*
 * Loads UBiX native express ads for one placement and exposes them as HXNativeAdData. loadAd
 * checks the context and SDK availability, initialises the SDK with appId, creates the manager and
 * starts a load. The success callback stores the returned list and calls notifyLoad, and an empty
 * list counts as a load error. Pricing, win reports and loss reports use only the first ad in that
 * list. release destroys every ad, then nulls both the list and the manager.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.nativee.express.NativeExpressAd;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressAdListener;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UbixNativeExpressAdapter extends BaseAdapter {

    public UBiXNativeExpressManager nativeExpressManager;
    /**
     * Set only by a load callback with a non-empty list; null again after release.
     */
    public List<NativeExpressAd> nativeExpressAds;

    public UbixNativeExpressAdapter(Context mContext, AdConfig config, HXNativeAdapterListener adapterListener) {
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
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " loadSplashAd spaceId:" + spaceId);
        AdSdkManager.getInstance().init(appId);
        nativeExpressManager = UBiXAdManager.createNativeExpressAd();
        AdSize adSize = new AdSize(-1, -2);
        UBiXNativeExpressAdListener listener = new UBiXNativeExpressAdListener() {
            @Override
            public void onAdLoadSucceed(List<NativeExpressAd> adSucceed) {
                // An empty success is reported as ERR_AD_NULL so listeners never see a load with
                // nothing in it.
                if(adSucceed == null || adSucceed.isEmpty()){
                    onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
                    return;
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdLoadSucceed");
                nativeExpressAds = adSucceed;
                notifyLoad();
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdLoadFailed code:" + code +  ";message:" + message);
                onLoadError(new HXErrorInfo(code, message));
            }
        };
        if (nativeExpressManager == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
            return;
        }
        nativeExpressManager.loadNativeExpressAd(context, spaceId, adSize, listener);
        nativeExpressManager.loadAd();
    }

    @Override
    public int getPrice() {
        // defaultPrice means no manager or no bidding, while 0 means bidding is on but no usable
        // first ad is loaded yet.
        if(nativeExpressManager == null || priceType == SdkConstants.TYPE_NONE){
            return defaultPrice;
        }
        if(nativeExpressAds == null || nativeExpressAds.isEmpty()){
            return 0;
        }
        NativeExpressAd expressAd = nativeExpressAds.get(0);
        if(expressAd == null) {
            return 0;
        }
        return applyDiscount((int) expressAd.getPrice());
    }

    @Override
    public List<HXNativeAdData> getNativeAds() {
        if(nativeExpressAds == null || nativeExpressAds.isEmpty()){
            return null;
        }
        List<HXNativeAdData> ads = new ArrayList<>();
        for(NativeExpressAd ad : nativeExpressAds){
            NativeExpressAdData ksNativeAdData = new NativeExpressAdData(this, ad);
            ads.add(ksNativeAdData);
        }
        return ads;
    }

    @Override
    public boolean isReady() {
        if(nativeExpressManager == null) {
            return false;
        }
        // Ready means a manager exists and at least one ad arrived; the ads' own validity is not
        // checked.
        if(nativeExpressAds == null || nativeExpressAds.isEmpty()){
            return false;
        }
        return true;
    }

    @Override
    public void reportLoss(Map<String, Object> data) {
        if(priceType == SdkConstants.TYPE_NONE){
            return;
        }
        if(nativeExpressManager == null || data == null){
            return;
        }
        try {
            UBiXAdLossInfo adLossInfo = new UBiXAdLossInfo();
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
            adLossInfo.winPlatform = "other";
            // The loss info is built before the ad check, but only the first ad receives it.
            if(nativeExpressAds == null || nativeExpressAds.isEmpty()){
                return;
            }
            NativeExpressAd expressAd = nativeExpressAds.get(0);
            if(expressAd == null) {
                return;
            }
            expressAd.lossNotice(adLossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportWin(Map<String, Object> data) {
        if(priceType == SdkConstants.TYPE_NONE){
            return;
        }
        if(nativeExpressManager == null){
            return;
        }
        try {
            if(nativeExpressAds == null || nativeExpressAds.isEmpty()){
                return;
            }
            NativeExpressAd expressAd = nativeExpressAds.get(0);
            if(expressAd == null) {
                return;
            }
            // Reports the first ad's own price as the winning price.
            expressAd.winNotice(expressAd.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            // Each ad is destroyed before the list is cleared and the fields are nulled, so no
            // later call reaches a destroyed ad through this adapter.
            if(nativeExpressAds != null && nativeExpressAds.size() > 0){
                for (NativeExpressAd ad : nativeExpressAds){
                    ad.destroy();
                }
            }
            if(nativeExpressAds != null){
                nativeExpressAds.clear();
            }
            nativeExpressAds = null;
            nativeExpressManager = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

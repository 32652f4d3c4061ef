/*
 * Loads Meishu feed ads through a FeedAdLoader that asks for one ad at the adapter's width and
 * height, and exposes each returned IFeedAd as a MeishuNativeAdData. Only the first ad in the list
 * decides isReady and getPrice. Load results reach the base adapter through notifyLoad and
 * onLoadError, while the base class's adListener is passed to the loader as its second listener.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.feed.FeedAdEventListener;
import com.meishu.sdk.core.ad.feed.FeedAdLoader;
import com.meishu.sdk.core.ad.feed.IFeedAd;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.ResultBean;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-render native adapter backed by the Meishu SDK. feedAds stays null until onAdReady, and
 * getPrice and getUnifiedNativeAds rely on that. As with the Meishu splash, no win or loss notice
 * goes to the SDK.
 */
public class FeedAdapter extends BaseAdapter {

    public FeedAdLoader feedLoader;

    public List<IFeedAd> feedAds;

    public FeedAdapter(Context context, AdConfig adConfig, HXUnifiedNativeAdapterListener listener) {
        super(context, adConfig, listener);
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        // Checked by class name, so no Meishu class is touched when that SDK is not packaged.
        if (!ClassChecker.isClassAvailable("com.meishu.sdk.core.AdSdk")) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " loadFeedAd spaceId:" + spaceId);
        ReportManager.getInstance().reportRequest(trackerId);
        MsAdSlot msAdSlot = new MsAdSlot.Builder()
                .setPid(spaceId)
                .setFetchCount(1)
                .setWidth(width)
                .setHeight(height)
                .build();
        feedLoader = new FeedAdLoader(context, msAdSlot, new FeedAdEventListener() {
            @Override
            public void onAdReady(List<IFeedAd> ads) {
                // Within this class feedAds is only assigned a non-empty list, and the get(0)
                // calls in getPrice and isReady rely on that.
                if (ads == null || ads.isEmpty()) {
                    onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
                    return;
                }
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onAdReady");
                feedAds = ads;
                notifyLoad();
            }

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                // Code and message stay null when the SDK passes no error info. The int code is
                // turned into text by string concatenation.
                String code = null;
                String message = null;
                if (adErrorInfo != null) {
                    code = adErrorInfo.getCode() + "";
                    message = adErrorInfo.getMessage();
                }
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onAdLoadFailed code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(code, message));
            }
        }, adListener);
        feedLoader.loadAd();
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedNativeAds() {
        if (feedAds == null) {
            return null;
        }
        List<HXUnifiedNativeAdData> data = new ArrayList<>();
        for (IFeedAd feedAd : feedAds) {
            data.add(new MeishuNativeAdData(context, this, feedAd));
        }
        return data;
    }

    @Override
    public int getPrice() {
        if (feedAds == null || priceType == SdkConstants.TYPE_NONE) {
            return defaultPrice;
        }
        // Only the first ad's price is used, even when the list holds several.
        ResultBean data = feedAds.get(0).getData();
        if (data == null) {
            return defaultPrice;
        }
        int ecpmInt = 0;
        try {
            // eCPM arrives as text. A missing or unparsable value leaves ecpmInt at 0; for
            // example, "12.5" fails parseInt, so the result is applyDiscount(0).
            ecpmInt = Integer.parseInt(data.getEcpm());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(ecpmInt);
    }

    @Override
    public boolean isReady() {
        if (feedAds == null) {
            return false;
        }
        // Readiness is the first ad's own validity check.
        return feedAds.get(0).isAdValid();
    }

    @Override
    public void release() {
        if (feedLoader != null) {
            // The loader is destroyed and dropped before the base class releases its own state.
            feedLoader.destroy();
        }
        feedLoader = null;
        super.release();
    }
}

/*
 * Holds the state and callback plumbing that every ad-network adapter shares. The constructor
 * copies the placement settings from an AdConfig into public fields and keeps the AdLoadContext
 * listener. Subclasses implement loadAd and isReady, and report load, show, click, close, skip,
 * video and reward events through the notify and error methods. Each of those methods does nothing
 * once the listener is null, and release clears the listener, so events arriving after it are
 * dropped. getPrice, getNativeAds and getUnifiedNativeAds return 0 or null here unless a subclass
 * overrides them.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;
import java.util.Map;

public abstract class BaseAdapter {
    public Context context;
    public AdLoadContext adListener;
    public int timeoutMillis;
    public AdConfig config;
    public String spaceId;
    //   价格类型
    public int priceType;
    //   比例
    public int discountRate;
    //    默认ecpm
    public int defaultPrice;
    public int width;
    public int height;
    public Map<String, Object> extras;
    public int priority;
    public String appId;
    public String appKey;
    public String trackerId;

    /**
     * Each config getter is read once here, so later changes to config are not seen through these
     * fields. getChannel is the exception, because it reads config on every call. trackerId comes
     * from the SdkManager singleton's app id, not from the config.
     */
    public BaseAdapter(Context context, AdConfig config, AdLoadContext listener) {
        this.context = context;
        this.config = config;
        this.appId = config.getAppId();
        this.appKey = config.getAppKey();
        this.spaceId = config.getSpaceId();
        this.timeoutMillis = config.getTimeoutMillis();
        this.priceType = config.getPriceType();
        this.discountRate = config.getDiscountRate();
        this.defaultPrice = config.getDefaultPrice();
        this.width = config.getWidth();
        this.height = config.getHeight();
        this.priority = config.getPriority();
        this.extras = config.getExtras();
        this.adListener = listener;
        this.trackerId = SdkManager.getInstance().getAppId();
    }

    /**
     * Lowers the price by discountRate percent and truncates it: for 1000 with a rate of 20, 1000
     * * 80 / 100 gives 800. A result of zero or below returns the undiscounted price instead, for
     * example with a rate of 100 or more. Any exception also returns the undiscounted price.
     */
    public int applyDiscount(int originalPrice) {
        try {
            int d = discountRate;
            double price = originalPrice * (100 - d) * 1.0 / 100;

            // 转成整型价格
            int intPrice = (int) price;
            if (intPrice <= 0) {
                intPrice = originalPrice;
            }
            return intPrice;
        } catch (Exception e) {
            e.printStackTrace();
            return originalPrice;
        }
    }

    public void onLoadError(HXErrorInfo errorInfo) {
        if (adListener == null) {
            return;
        }
        adListener.onLoadFailed(this, errorInfo);
    }

    public int getPriority() {
        return priority;
    }

    public int getDiscount() {
        return discountRate;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public AdConfig getConfig() {
        return config;
    }

    //加载广告
    public abstract void loadAd();

    public void notifyClick() {
        if (adListener == null) {
            return;
        }

        adListener.onAdClick(this);
    }

    public void notifyClose() {
        if (adListener == null) {
            return;
        }

        adListener.onAdClose(this);
    }

    public void notifyShow() {
        if (adListener == null) {
            return;
        }

        adListener.onAdShow(this);
    }

    public void notifyLoad() {
        if (adListener == null) {
            return;
        }

        adListener.onAdLoad(this);
    }

    /**
     * Skip, video-complete, video-error and reward events are forwarded only when the listener is
     * the matching splash or reward video listener type. Any other listener ignores them without
     * an error.
     */
    public void notifySkip() {
        if (adListener == null) {
            return;
        }

        if (adListener instanceof HXSplashAdapterListener) {
            ((HXSplashAdapterListener)adListener).onAdSkipped();
        }
    }

    public void notifyVideoComplete() {
        if (adListener == null) {
            return;
        }

        if (adListener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener)adListener).onVideoComplete();
        }
    }

    public void notifyVideoError() {
        if (adListener == null) {
            return;
        }

        if (adListener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener)adListener).onVideoError();
        }
    }

    public void notifyReward(boolean verify, int rewardAmount, Map<String, Object> extra) {
        if (adListener == null) {
            return;
        }

        if (adListener instanceof HXRewardVideoAdapterListener) {
            ((HXRewardVideoAdapterListener)adListener).onReward(verify, rewardAmount, extra);
        }
    }

    //显示广告
    public void show(Context activity) {
    }

    /** Ads shown full screen (interstitial, reward video) show in the container's activity. */
    public void showInContainer(ViewGroup adContainer) {
        // show does nothing in this class, so a subclass that overrides neither method shows
        // nothing and reports no error.
        show(adContainer.getContext());
    }

    public void onShowError(HXErrorInfo errorInfo) {
        if (adListener == null) {
            return;
        }
        adListener.onShowFailed(this, errorInfo);
    }

    //释放资源
    public void release() {
        // Only these two references are cleared; config, spaceId and the other copied fields keep
        // their values. The adapters here destroy their network ad object first and then call
        // this.
        context = null;
        adListener = null;
    }

    public String getAppId() {
        return appId;
    }

    public int getChannel() {
        return config.getChannel();
    }

    public String getChannelAppId() {
        return appId;
    }

    public String getChannelSpaceId() {
        return spaceId;
    }

    public int getBiddingType() {
        return priceType;
    }

    /** The activity to show in, when the ad was loaded with another context. */
    public void attachContext(Context context) {
        // Replaces only the context. Subclass show and load code that reads the field afterwards
        // uses this new value.
        this.context = context;
    }

    public void reportWin(Map<String, Object> map) {
    }

    public void reportLoss(Map<String, Object> map) {
    }

    //广告是否准备好
    public abstract boolean isReady();

    //获取广告价格 ecpm
    public int getPrice() {
        return 0;
    }

    /*信息流*/
    public List<HXNativeAdData> getNativeAds() {
        return null;
    }

    /*联合信息流*/
    public List<HXUnifiedNativeAdData> getUnifiedNativeAds() {
        return null;
    }

}

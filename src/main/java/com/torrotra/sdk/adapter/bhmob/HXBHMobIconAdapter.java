/*
 * Loads an icon ad from the com.baihemob.ad SDK and shows its view in the app's container. loadAd
 * checks the context and the SDK and initialises the SDK with the app id. It then builds a
 * ServiceAd whose callbacks forward load, exposure, click, close and error to the base adapter,
 * and hands that ServiceAd to a loader made for the space id. Price, readiness, showing and the
 * bidding notices all read the shared serviceAd, so they mean nothing before loadAd. release stops
 * the loader before the base cleanup.
 */
package com.torrotra.sdk.adapter.bhmob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ad.core.AbstractAdLoader;
import ad.core.AdLoaderFactory;

import com.baihemob.ad.ad.impl.ServiceAd;
import com.baihemob.ad.exception.AdError;
import com.torrotra.sdk.AdConfig;
import com.torrotra.sdk.AdLog;
import com.torrotra.sdk.BaiheAdInitializer;
import com.torrotra.sdk.BaseAdapter;
import com.torrotra.sdk.SdkConstants;
import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

/**
 * Icon adapter over the project's own com.baihemob.ad SDK: the channel's space id is the SDK's
 * position, loaded through its waterfall into a ServiceAd, which takes the win and loss notices.
 */
public class HXBHMobIconAdapter extends BaseAdapter {

    /**
     * Set in loadAd before the load starts, so it is non-null while loading and after a failure;
     * isReady therefore also checks for a view.
     */
    public ServiceAd serviceAd;
    public AbstractAdLoader adLoader;

    public HXBHMobIconAdapter(Context context, AdConfig config, HXIconAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public int getPrice() {
        // With no price type the network's bid is ignored and the configured default price is
        // returned; otherwise the bid goes through applyDiscount.
        if (serviceAd != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(serviceAd.getBidPrice());
        } else {
            return defaultPrice;
        }
    }

    @Override
    public boolean isReady() {
        // True only once the ad has produced a view, which showInContainer then adds.
        return serviceAd != null && serviceAd.getAdView() != null;
    }

    @Override
    public void loadAd() {
        // Without a context nothing is initialised or requested, and the failure goes straight to
        // onLoadError.
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        if (!BaiheAdInitializer.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BHMOB + " loadIconAd spaceId:" + spaceId);
        // The SDK is initialised with the app id on every load, before any ServiceAd exists.
        BaiheAdInitializer.getInstance().init(context, appId);
        serviceAd = new ServiceAd(new ServiceAd.Callback() {
            @Override
            public void onAdLoaded(ServiceAd ad) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BHMOB + " onAdLoaded");
                notifyLoad();
            }

            @Override
            public void onAdExpose() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BHMOB + " onAdExpose");
                notifyShow();
            }

            @Override
            public void onAdClick() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BHMOB + " onAdClick");
                notifyClick();
            }

            @Override
            public void onAdClose() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BHMOB + " onAdClose");
                notifyClose();
            }

            @Override
            public void onAdError(AdError adError) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BHMOB + " onAdError code:" + adError.getCode() + ";message:" + adError.getMsg());
                // The SDK's numeric code becomes the string code of the error.
                onLoadError(new HXErrorInfo(String.valueOf(adError.getCode()), adError.getMsg()));
            }

            @Override
            public void onAdReward() {
            }
        });
        // Without a configured position (for example an empty space id) there is no loader.
        adLoader = AdLoaderFactory.createLoader(spaceId, serviceAd);
        if (adLoader == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
            return;
        }
        // The outcome comes back through the ServiceAd callbacks above, not from this call.
        adLoader.load();
    }

    @Override
    public void showInContainer(ViewGroup adContainer) {
        // Any exception while adding the view, such as Android's refusal to add a view that
        // already has a parent, becomes a show error instead of propagating.
        try {
            if (adContainer == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (!isReady()) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }
            View adView = serviceAd.getAdView();
            adContainer.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        // Notices are sent only for priced placements; with TYPE_NONE both win and loss are
        // skipped, just as getPrice ignores the bid in that case.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        BaiheAdInitializer.getInstance().reportWin(serviceAd);
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        BaiheAdInitializer.getInstance().reportLoss(serviceAd, map);
    }

    @Override
    public void release() {
        // adLoader is null if loadAd never ran, returned early, or the factory made no loader, so
        // the check is needed before release.
        if (adLoader != null) {
            adLoader.release();
        }
        super.release();
    }
}

/*
 * Loads one CJ self-render native ad and exposes it as a one-item list of CjNativeAdData. loadAd
 * checks the context and whether the SDK is present, then starts the CJ SDK through
 * CjAdInitializer, and only on success calls loadNative. The CJNativeListener created there turns
 * CJ callbacks into the base adapter's notify calls. Once a CjNativeAdData has registered views,
 * the same listener also sends exposure and click events to the stored interaction listener.
 */
package com.torrotra.sdk;

import android.content.Context;

import cj.mobile.CJNative;
import cj.mobile.listener.CJNativeListener;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-render native adapter for the CJ SDK. As with CJ's other formats, no win or loss notice
 * goes to the SDK.
 */
public class DrawAdapter extends BaseAdapter {

    /**
     * Set as soon as loadNative starts, before the load finishes, so isReady and getPrice see a
     * non-null ad while the request is still pending.
     */
    public CJNative nativeAd;
    /**
     * Set by CjNativeAdData.registerViewForInteraction. It is null until then, so show and click
     * events before registration reach only the base notify calls.
     */
    public HXUnifiedNativeAdInteractionListener interactionListener;

    public DrawAdapter(Context context, AdConfig position, HXUnifiedNativeAdapterListener listener) {
        super(context, position, listener);
    }

    public void setInteractionListener(HXUnifiedNativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public int getPrice() {
        // With a price type other than TYPE_NONE, the CJ eCPM goes through applyDiscount.
        // Otherwise, or with no ad, the configured defaultPrice is returned.
        if (nativeAd != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(nativeAd.getEcpm());
        } else {
            return defaultPrice;
        }
    }

    @Override
    public boolean isReady() {
        return nativeAd != null;
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedNativeAds() {
        if (nativeAd == null) {
            return null;
        }
        List<HXUnifiedNativeAdData> data = new ArrayList<>();
        // The wrapper shares this adapter's CJNative, and each call makes a new wrapper around the
        // same ad.
        data.add(new CjNativeAdData(context, this, nativeAd));
        return data;
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        if (!CjAdInitializer.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " loadUnifiedNativeAd spaceId:" + spaceId);
        // Init finishes through the callback, and its int failure code becomes a string in the
        // load error.
        CjAdInitializer.getInstance().init(appId, new InitCallback() {
            @Override
            public void onSuccess() {
                loadNative();
            }

            @Override
            public void onFail(int code, String message) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onInitFail code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    public final void loadNative() {
        try {
            // Each call replaces any earlier CJNative with a new one.
            nativeAd = new CJNative();
            nativeAd.loadAd(context, spaceId, new CJNativeListener() {
                @Override
                public void loadSuccess() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " loadSuccess");
                    notifyLoad();
                }

                @Override
                public void onShow() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onShow");
                    notifyShow();
                    if (interactionListener != null) {
                        interactionListener.onAdExposed();
                    }
                }

                @Override
                public void onClick() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onClick");
                    notifyClick();
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }

                @Override
                public void onClose() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onClose");
                    notifyClose();
                }

                @Override
                public void onError(String code, String message) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onError code:" + code + ";message:" + message);
                    // Every CJ onError, whatever its stage, is reported as a load error.
                    onLoadError(new HXErrorInfo(code, message));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            if (nativeAd != null) {
                // Any CjNativeAdData handed out holds this same CJNative, so it is destroyed under
                // them too.
                nativeAd.destroy();
            }
            nativeAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base release runs even when destroy throws, because the exception is caught above.
        super.release();
    }
}

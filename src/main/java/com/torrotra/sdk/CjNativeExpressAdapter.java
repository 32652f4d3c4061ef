/*
 * Adapts a cj.mobile CJNativeExpress ad to BaseAdapter. loadAd validates the context and SDK and
 * waits for CjAdInitializer; loadNativeExpress then requests an ad sized by BaseAdapter's width
 * and height. The View delivered in loadSuccess is kept in adView and handed out by getNativeAds
 * inside a NativeAdDataWrapper. Show, click and close events go both to BaseAdapter and to the
 * optional interaction listener that the wrapper installs.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJNativeExpressListener;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CjNativeExpressAdapter extends BaseAdapter {

    public CJNativeExpress nativeExpress;
    /**
     * Installed through NativeAdDataWrapper.setInteractionListener. While it is null, only the
     * BaseAdapter notifications fire.
     */
    public HXNativeAdInteractionListener interactionListener;
    /**
     * The express view from loadSuccess; it stays null until the SDK delivers it and is not
     * cleared by release.
     */
    public View adView;

    public CjNativeExpressAdapter(Context context, AdConfig position, HXNativeAdapterListener listener) {
        super(context, position, listener);
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        String tag = SdkConstants.LOG_TAG;
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        interactionListener = listener;
    }


    @Override
    public int getPrice() {
        // Uses the same rule as the interstitial: defaultPrice when there is no ad or priceType is
        // TYPE_NONE, otherwise the discounted SDK eCPM.
        if (nativeExpress != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(nativeExpress.getEcpm());
        } else {
            return defaultPrice;
        }
    }

    @Override
    public List<HXNativeAdData> getNativeAds() {
        // Returns null, not an empty list, before any load starts. Once nativeExpress exists, the
        // list always holds exactly one wrapper, even while adView is still null; that wrapper's
        // render then reports onRenderFail.
        if (nativeExpress == null) {
            return null;
        }
        List<HXNativeAdData> adList = new ArrayList<>();
        adList.add(new NativeAdDataWrapper(this, adView));
        return adList;
    }

    @Override
    public boolean isReady() {
        return nativeExpress != null;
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
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " loadNativeAd spaceId:" + spaceId);
        // When init has already succeeded, the callback runs loadNativeExpress synchronously
        // within this call.
        CjAdInitializer.getInstance().init(appId, new InitCallback() {
            @Override
            public void onSuccess() {
                loadNativeExpress();
            }

            @Override
            public void onFail(int code, String message) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onInitFail code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    public final void loadNativeExpress() {
        try {
            nativeExpress = new CJNativeExpress();
            // Each call replaces nativeExpress with a new instance without destroying the previous
            // one; width and height are BaseAdapter fields.
            nativeExpress.loadAd(context, width, height, spaceId, new CJNativeExpressListener() {
                @Override
                public void loadSuccess(View view) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " loadSuccess");
                    // adView is set before notifyLoad so that anything reacting to the load can
                    // already get the view through getNativeAds.
                    adView = view;
                    notifyLoad();
                }

                @Override
                public void onShow(View view) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onShow");
                    // BaseAdapter is notified first, then the interaction listener's exposure
                    // callback.
                    notifyShow();
                    if (interactionListener != null) {
                        interactionListener.onAdExposed();
                    }
                }

                @Override
                public void onError(String code, String message) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onError code:" + code + ";message:" + message);
                    onLoadError(new HXErrorInfo(code, message));
                }

                @Override
                public void onClick(View view) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onClick");
                    notifyClick();
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }

                @Override
                public void onClose(View view) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_PREFIX + " onClose");
                    notifyClose();
                    
                    if (interactionListener != null) {
                        interactionListener.onAdClosed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError(new HXErrorInfo(SdkConstants.ERR_INTERNAL, String.valueOf(e)));
        }
    }

    @Override
    public void reportLoss(Map<String, Object> bidExtra) {
        String tag = SdkConstants.LOG_TAG;
    }

    @Override
    public void release() {
        try {
            // If destroy throws, nativeExpress is not cleared, but BaseAdapter.release still runs.
            if (nativeExpress != null) {
                nativeExpress.destroy();
            }
            nativeExpress = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}

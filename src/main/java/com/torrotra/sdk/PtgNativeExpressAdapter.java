/*
 * loadAd checks the context and SDK availability, then in one AsyncExecutor task initialises the
 * SDK and calls loadExpressAd. That requests one express ad sized in dp from the adapter's pixel
 * width and height. On load it stores the ad, sets an interaction listener and renders it. Render
 * and load failures both become load errors. Show, click and dismiss events go to the base adapter
 * before the optional app listener.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Express native adapter for the Ptg SDK: the ad is rendered on load, and its view is what the
 * app gets. Price and bid reports go through PtgSdkManager.
 */
public class PtgNativeExpressAdapter extends BaseAdapter {

    /**
     * Set when the SDK returns an ad, before it is rendered. isReady, getPrice, the bid reports
     * and release read it.
     */
    public PtgNativeExpressAd expressAd;
    /**
     * Read at each event, so it can be set after loading.
     */
    public HXNativeAdInteractionListener interactionListener;
    /**
     * The rendered view, set only by onRenderSuccess. getNativeAds returns null until then.
     */
    public View adView;

    public PtgNativeExpressAdapter(Context context, AdConfig adConfig, HXNativeAdapterListener listener) {
        super(context, adConfig, listener);
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        if (!PtgSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        // init is called before loadExpressAd in the same task, off the caller's thread.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PtgSdkManager.getInstance().init(appId, appKey);
                loadExpressAd();
            }
        });
    }

    /**
     * Runs in the executor task from loadAd and uses context, spaceId, width and height. The SDK
     * gets the application context, not the adapter's context.
     */
    public final void loadExpressAd() {
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " loadNativeAd spaceId:" + spaceId);
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(spaceId)
                .setExpressViewAcceptedDpSize(DisplayUtils.pxToDip(context, width), DisplayUtils.pxToDip(context, height))
                .build();
        PtgAdSdk.get().loadNativeExpressAd(context.getApplicationContext(), adSlot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onNativeExpressAdLoad");
                // A null ad ends the callback with no load or error notice.
                if (ad == null) {
                    return;
                }
                expressAd = ad;
                // Success is reported once the ad has rendered, so its view is ready for the app.
                ad.setExpressInteractionListener(new PtgNativeExpressAd.ExpressInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onRenderSuccess");
                        adView = view;
                        notifyLoad();
                    }

                    @Override
                    public void onRenderFail(AdError adError) {
                        String code = null, message = null;
                        if (adError != null) {
                            code = adError.getErrorCode() + "";
                            message = adError.getMessage();
                        }
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onRenderFail code:" + code + ";message:" + message);
                        onLoadError(new HXErrorInfo(code, message));
                    }

                    @Override
                    public void onAdShow() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onAdShow");
                        notifyShow();
                        if (interactionListener != null) {
                            interactionListener.onAdExposed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onAdClicked");
                        notifyClick();
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onAdDismiss");
                        notifyClose();
                        if (interactionListener != null) {
                            interactionListener.onAdClosed();
                        }
                    }
                });
                // Rendering starts only after the listener is set, so onRenderSuccess or
                // onRenderFail reaches it.
                ad.render();
            }

            @Override
            public void onError(AdError adError) {
                String code = null, message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onError code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(code, message));
            }
        });
    }

    @Override
    public List<HXNativeAdData> getNativeAds() {
        if (adView == null) {
            return null;
        }
        List<HXNativeAdData> adList = new ArrayList<>();
        adList.add(new NativeAdDataWrapper(this, adView));
        return adList;
    }

    @Override
    public boolean isReady() {
        // True once an ad is returned, even before rendering sets adView.
        return expressAd != null;
    }

    @Override
    public int getPrice() {
        if (expressAd == null || priceType == SdkConstants.TYPE_NONE) {
            return defaultPrice;
        }
        // If getEcpm throws, price stays 0 and the discounted value of 0 is returned. The eCPM is
        // cast to int, dropping any fraction.
        int price = 0;
        try {
            price = (int) expressAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(price);
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        // The ad and map go to PtgSdkManager as they are; expressAd may be null here.
        PtgSdkManager.getInstance().notifyWin(expressAd, map);
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        PtgSdkManager.getInstance().notifyLoss(expressAd, map);
    }

    @Override
    public void release() {
        try {
            if (expressAd != null) {
                expressAd.destroy();
            }
            // Cleared so isReady turns false. The catch sits inside, so the base release runs even
            // if destroy throws.
            expressAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}

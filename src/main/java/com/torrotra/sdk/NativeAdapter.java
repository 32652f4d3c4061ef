/*
 * Loads one express native ad through the Fission SDK and hands its view to the app as native ad
 * data. loadAd checks the context and SDK availability, initialises the SDK with a callback, and
 * on init success requests a single ad for the slot. The first returned ad is stored and gets a
 * listener that forwards show, click and close to the base adapter and then to the optional app
 * listener. Load success is reported only when the ad's material is cached; a cache failure is a
 * load error. Price and bid reports use the ad's eCPM only when priceType is not TYPE_NONE.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNativeExpress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Express native adapter for the Fission SDK: loads one ad and hands its view to the app.
 */
public class NativeAdapter extends BaseAdapter {

    /**
     * Set in onLoad, before the material is cached. It is read by getPrice, isReady, getNativeAds,
     * the bid reports and release.
     */
    public IFissionNativeExpress nativeExpress;
    /**
     * Optional app listener. The event callbacks read it when each event arrives, so it may be set
     * after loading.
     */
    public HXNativeAdInteractionListener interactionListener;

    public NativeAdapter(Context context, AdConfig config, HXNativeAdapterListener adapterListener) {
        super(context, config, adapterListener);
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public int getPrice() {
        // The eCPM goes through applyDiscount. Without an ad, or with priceType TYPE_NONE, the
        // configured defaultPrice is returned.
        if (nativeExpress != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(nativeExpress.getECpm());
        }
        return defaultPrice;
    }

    @Override
    public boolean isReady() {
        // True as soon as onLoad stores an ad, which can be before onMaterialCached reports the
        // load.
        return nativeExpress != null;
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
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " loadNativeAd spaceId:" + spaceId);

        FissionSdkManager.getInstance().init(appId, appKey, new FissionInitCallback() {
            @Override
            public void onInitFail(int errCode, String errMsg) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onInitFail code:" + errCode + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
            }

            @Override
            public void onInitSuccess() {
                // Count 1 asks for one ad, matching onLoad, which keeps only the first.
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(3)
                        .setSlotId(spaceId)
                        .setCount(1);
                FissionSdk.getLoadManager().loadNativeExpress(builder.build(), new IFissionLoadManager.NativeExpressLoadListener() {
                    public void onError(int errCode, String errMsg) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadFailed code:" + errCode + ";message:" + errMsg);
                        onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
                    }

                    public void onLoad(List<IFissionNativeExpress> ads) {
                        // A null or empty list is a load error with ERR_AD_NULL as both code and
                        // message.
                        if (ads == null || ads.isEmpty()) {
                            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
                            return;
                        }
                        nativeExpress = ads.get(0);
                        nativeExpress.setInteractionListener(new IFissionNativeExpress.NativeExpressInteractionListener() {
                            // Each event notifies the base adapter before the app listener, so the
                            // adapter's reporting still happens when no app listener is set.
                            public void onShow() {
                                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onShow");
                                notifyShow();
                                if (interactionListener != null) {
                                    interactionListener.onAdExposed();
                                }
                            }

                            public void onClick(View view) {
                                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onClick");
                                notifyClick();
                                if (interactionListener != null) {
                                    interactionListener.onAdClicked();
                                }
                            }

                            public void onClose() {
                                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onClose");
                                notifyClose();
                                if (interactionListener != null) {
                                    interactionListener.onAdClosed();
                                }
                            }
                        });
                        // This only logs. The load is reported to the base adapter later, in
                        // onMaterialCached.
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadSucceed");
                    }

                    public void onMaterialCached() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onMaterialCached");
                        // notifyLoad is called here rather than in onLoad.
                        notifyLoad();
                    }

                    // A cache failure after onLoad still ends the load with an error, while
                    // nativeExpress stays set.
                    public void onMaterialCacheFailed(int errorCode, String message) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onMaterialCacheFailed code:" + errorCode + ";message:" + message);
                        onLoadError(new HXErrorInfo(String.valueOf(errorCode), message));
                    }
                });
            }
        });
    }

    @Override
    public List<HXNativeAdData> getNativeAds() {
        if (nativeExpress == null) {
            return null;
        }
        List<HXNativeAdData> adList = new ArrayList<>();
        // Each call builds a new one-element list wrapping the ad's express view, with this
        // adapter as owner. Before a load it returns null.
        adList.add(new NativeAdDataWrapper(this, nativeExpress.getExpressView()));
        return adList;
    }

    @Override
    public void release() {
        if (nativeExpress != null) {
            // Destroys the SDK ad, then runs the base release.
            nativeExpress.destroy();
        }
        super.release();
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (nativeExpress == null) {
            return;
        }
        try {
            // The win price sent is the ad's own eCPM as a string, e.g. 850 becomes "850".
            // Exceptions are logged and dropped.
            nativeExpress.onBidSuccess(String.valueOf(nativeExpress.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (nativeExpress != null && params != null) {
            try {
                // winPrice defaults to 0 when the map lacks it. A value that is not an Integer
                // throws inside the try, so no fail notice is sent. The second argument is an
                // empty string.
                int winPrice = 0;
                if (params.containsKey("winPrice")) {
                    winPrice = (int) params.get("winPrice");
                }
                nativeExpress.onBidFail(String.valueOf(winPrice), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}

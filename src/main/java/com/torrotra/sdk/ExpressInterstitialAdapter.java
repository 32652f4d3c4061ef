/*
 * Wraps one Ptg interstitial express ad behind the BaseAdapter contract. loadAd checks the context
 * and that the library is present, then on a background task initializes the Ptg SDK and requests
 * the ad, storing the result in interactionAd and calling notifyLoad. show attaches an interaction
 * listener that forwards show, click, dismiss and render errors to the base notifications, then
 * displays the ad on an Activity. Pricing, readiness and win or loss reports all read
 * interactionAd, so they only take effect between a successful load and release.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

public class ExpressInterstitialAdapter extends BaseAdapter {

    /**
     * Set only by a successful load callback and cleared by release; null means not loaded, which
     * isReady, show and getPrice each check.
     */
    public PtgInteractionAd interactionAd;

    public ExpressInterstitialAdapter(Context context, AdConfig adConfig, HXInterstitialAdapterListener listener) {
        super(context, adConfig, listener);
    }

    @Override
    public void loadAd() {
        // Both checks fail fast on the calling thread, so onLoadError fires before any background
        // work is scheduled.
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        if (!PtgSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        // Initialization and the request run off the caller's thread; PtgSdkManager.init returns
        // at once after its first call, so calling it before every load repeats no setup.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 确保已初始化
                PtgSdkManager.getInstance().init(appId, appKey);
                loadInteractionAd();
            }
        });
    }

    /**
     * Builds an AdSlot from spaceId and requests an interaction express ad using the application
     * context rather than the adapter's own context. Success stores the ad and notifies load, and
     * failure converts the SDK error to HXErrorInfo.
     */
    public final void loadInteractionAd() {

        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " loadInterstitialAd spaceId:" + spaceId);

        AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(spaceId).build();

        PtgAdSdk.get().loadInteractionExpressAd(context.getApplicationContext(), adSlot, new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onInteractionAdLoad(PtgInteractionAd ptgInteractionAd) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onInteractionAdLoad");
                if (ptgInteractionAd == null) {
                    return;
                }
                interactionAd = ptgInteractionAd;
                notifyLoad();
            }

            @Override
            public void onError(AdError adError) {
                // Code and message stay null when the SDK passes no error object; otherwise the
                // numeric code is turned into a string, e.g. 5 becomes "5".
                String errorCode = null;
                String errMsg = null;
                if (adError != null) {
                    errorCode = adError.getErrorCode() + "";
                    errMsg = adError.getMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onError code:" + errorCode + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(errorCode, errMsg));
            }
        });
    }

    @Override
    public void show(Context context) {
        try {
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, "context is null"));
                return;
            }
            if (interactionAd == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }
            // Each callback forwards to a base notification: show to notifyShow, click to
            // notifyClick, dismiss to notifyClose, and a render failure to onShowError with the
            // SDK code and message.
            interactionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onAdShow");
                    notifyShow();
                }

                @Override
                public void onAdClicked() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onAdClicked");
                    notifyClick();
                }

                @Override
                public void onAdDismiss() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onAdDismiss");
                    notifyClose();
                }

                @Override
                public void onRenderError(AdError adError) {
                    String errorCode = null;
                    String errMsg = null;
                    if (adError != null) {
                        errorCode = adError.getErrorCode() + "";
                        errMsg = adError.getMessage();
                    }
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onRenderError code:" + errorCode + ";message:" + errMsg);

                    onShowError(new HXErrorInfo(errorCode, errMsg));
                }

            });
            // showInteractionAd takes an Activity, so any other context, such as an application
            // context, is rejected with ERR_NOT_ACTIVITY instead of failing the cast.
            if (!(context instanceof Activity)) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            interactionAd.showInteractionAd((Activity) context);
        } catch (Exception e) {
            // An exception while wiring or showing is printed and reported through onShowError
            // with its message, so it does not reach the caller.
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }

    }


    @Override
    public void reportWin(Map<String, Object> map) {
        // With priceType TYPE_NONE no bidding result is sent; otherwise the map goes to
        // PtgSdkManager.notifyWin, which reads winPrice from it.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        PtgSdkManager.getInstance().notifyWin(interactionAd, map);
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        // Skipped for TYPE_NONE like reportWin; notifyLoss reads lossReason and winPrice from the
        // map.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        PtgSdkManager.getInstance().notifyLoss(interactionAd, map);
    }


    @Override
    public boolean isReady() {
        if (interactionAd == null) {
            return false;
        }
        return true;
    }

    @Override
    public int getPrice() {
        // Without a loaded ad, or with priceType TYPE_NONE, the configured defaultPrice is
        // returned; otherwise the eCPM is cast to int, a failure leaves 0, and the result passes
        // through applyDiscount.
        if (interactionAd == null || priceType == SdkConstants.TYPE_NONE) {
            return defaultPrice;
        }
        int price = 0;
        try {
            price = (int) interactionAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(price);
    }

    @Override
    public void release() {
        // Destroys the SDK ad before dropping the reference so a later isReady returns false;
        // super.release sits outside the try, so it runs even if destroy throws.
        try {
            if (interactionAd != null) {
                interactionAd.destroy();
            }
            interactionAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}

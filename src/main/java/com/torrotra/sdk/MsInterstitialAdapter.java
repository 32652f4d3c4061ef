/*
 * Loads and shows an interstitial through the UBiX SDK and reports its events and bids to the base
 * adapter. loadAd checks the context and SDK availability, initialises the SDK, and creates a
 * manager. It then registers a listener that maps each load, exposure, click and close event to
 * the base adapter's notify and error methods, and starts the request. show needs a loaded, valid
 * manager and an Activity. getPrice, reportWin and reportLoss use the manager's price only when
 * priceType is not TYPE_NONE, and release destroys the manager before the base release.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.manager.UBiXAdManager;

import java.util.Map;

/**
 * Interstitial adapter over the UBiX interstitial manager.
 */
public class MsInterstitialAdapter extends BaseAdapter {

    /**
     * Set by each loadAd that gets past its checks. It is read by show, the price and bid methods
     * and release.
     */
    public UBiXInterstitialManager interstitialManager;

    public MsInterstitialAdapter(Context context, AdConfig config, HXInterstitialAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        // Checked before any UBiX call, so a missing SDK ends the load with ERR_SDK_NOT_IMPORTED.
        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " loadInterstitialAd spaceId:" + spaceId);
        // The SDK is initialised with appId before a new manager is created, on every load.
        AdSdkManager.getInstance().init(appId);
        interstitialManager = UBiXAdManager.createInterstitialAd();
        if (interstitialManager == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
            return;
        }
        interstitialManager.loadInterstitialAd(context, spaceId, new UBiXInterstitialAdListener() {
            @Override
            public void onAdLoadSucceed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdLoadSucceed");
                notifyLoad();
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                // code and message stay null when the SDK passes no error object. The numeric code
                // is turned into a string, e.g. 4001 becomes "4001".
                String code = null;
                String message = null;
                if (error != null) {
                    code = "" + error.getErrorCode();
                    message = error.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdLoadFailed code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdExposed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdExposed");
                notifyShow();
            }

            @Override
            public void onAdExposeFailed(AdError error) {
                String code = null;
                String message = null;
                if (error != null) {
                    code = "" + error.getErrorCode();
                    message = error.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdExposeFailed code:" + code + ";message:" + message);
                // An exposure failure is reported as a show error, not a load error.
                onShowError(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdClicked() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdClicked");
                notifyClick();
            }

            @Override
            public void onAdClosed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdClosed");
                notifyClose();
            }
        });
        if (interstitialManager != null) {
            interstitialManager.loadAd();
        }
    }

    @Override
    public void show(Context context) {
        // The checks run in this order, so a null context gives ERR_CONFIG_NULL even when nothing
        // was loaded. Any exception from showAd becomes ERR_SHOW_EXCEPTION with its message.
        try {
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, "context is null"));
                return;
            }
            if (interstitialManager == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }
            if (!interstitialManager.isValid()) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_INVALID, "ad is not valid"));
                return;
            }
            if (!(context instanceof Activity)) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            interstitialManager.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public int getPrice() {
        // The SDK price is cast to int, dropping any fraction, and passed through applyDiscount.
        // Without a manager, or with priceType TYPE_NONE, the configured defaultPrice is returned.
        if (interstitialManager != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount((int) interstitialManager.getPrice());
        }
        return defaultPrice;
    }

    @Override
    public boolean isReady() {
        if (interstitialManager == null) {
            return false;
        }
        return interstitialManager.isValid();
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (interstitialManager == null) {
            return;
        }
        try {
            // The win notice echoes the manager's own price. Failures are logged and dropped, so a
            // bid report does not throw to the caller.
            interstitialManager.winNotice(interstitialManager.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (interstitialManager == null || map == null) {
            return;
        }
        try {
            UBiXAdLossInfo lossInfo = new UBiXAdLossInfo();
            if (map.containsKey("lossReason")) {
                // lossReason 1 sends "104", 2 sends "101", and any other number sends "106". A
                // missing key leaves the reason unset. A value that is not an Integer throws; the
                // catch logs it and no loss notice is sent.
                int reason = (int) map.get("lossReason");
                if (reason == 1) {
                    lossInfo.lossReason = "104";
                } else if (reason == 2) {
                    lossInfo.lossReason = "101";
                } else {
                    lossInfo.lossReason = "106";
                }
            }
            if (map.containsKey("winPrice")) {
                lossInfo.winPrice = (int) map.get("winPrice");
            }
            // The winning platform is reported as "other" whatever the map holds.
            lossInfo.winPlatform = "other";
            interstitialManager.lossNotice(lossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (interstitialManager != null) {
            // Destroys the SDK ad before the base class release runs.
            interstitialManager.destroy();
        }
        super.release();
    }
}

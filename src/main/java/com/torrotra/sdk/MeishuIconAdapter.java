/*
 * Adapts the UBiX icon ad SDK to BaseAdapter. loadAd checks the context and SDK availability,
 * initializes through AdSdkManager and creates a UBiXIconManager. It then registers a listener
 * that turns load, exposure, click and close callbacks into the shared notify and error methods,
 * and starts loading. showInContainer adds the SDK's icon view to the host container once the ad
 * is valid. reportWin and reportLoss pass bidding outcomes back to the SDK when a price type is
 * set.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.icon.UBiXIconAdListener;
import com.ubix.ssp.open.icon.UBiXIconManager;
import com.ubix.ssp.open.manager.UBiXAdManager;

import java.util.Map;

public class MeishuIconAdapter extends BaseAdapter {

    /**
     * Null until loadAd creates it. It keeps its reference after release.
     */
    public UBiXIconManager iconManager;

    public MeishuIconAdapter(Context context, AdConfig config, HXIconAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public int getPrice() {
        if (iconManager != null && priceType != SdkConstants.TYPE_NONE) {
            // The SDK price is cast to int before discounting: 300 with a rate of 10 gives 270.
            return applyDiscount((int)iconManager.getPrice());
        } else {
            return defaultPrice;
        }
    }

    @Override
    public boolean isReady() {
        if (iconManager == null) {
            return false;
        }
        return iconManager.isValid();
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return ;
        }

        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return ;
        }

        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " loadInterstitialAd spaceId:" + spaceId);
        // init is called without a callback, and the manager is created right after it, so loading
        // does not wait for any init result.
        AdSdkManager.getInstance().init(appId);
        // A null manager from the factory ends the load with ERR_AD_NULL before any listener is
        // registered.
        iconManager = UBiXAdManager.createIconAd();
        if (iconManager == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
            return;
        }
        iconManager.loadIconAd(context, spaceId, new AdSize(-1, -2), new UBiXIconAdListener() {
            @Override
            public void onAdLoadSucceed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdLoadSucceed");
                notifyLoad();
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                // The numeric error code is turned into a string. When the SDK passes a null
                // error, both code and message stay null in the reported HXErrorInfo.
                String code = null;
                String message = null;
                if (error != null) {
                    code = "" + error.getErrorCode();
                    message = error.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdLoadFailed code:" + code
                        + ";message:" + message);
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
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdExposeFailed code:" + code
                        + ";message:" + message);
                // Exposure failures go to onShowError, kept apart from load failures.
                onShowError(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdClosed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdClosed");
                notifyClose();
            }

            @Override
            public void onAdClicked() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_UBIX + " onAdClicked");
                notifyClick();
            }
        });
        if (iconManager != null) {
            iconManager.loadAd();
        }
    }

    @Override
    public void showInContainer(ViewGroup adContainer) {
        try {
            //1、判断传入的容器是否为空
            if (adContainer == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONTAINER_NULL, "container is null"));
                return;
            }

            //2、如果广告对象为空
            if (iconManager == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }

            //3、如果广告不有效
            if (!iconManager.isValid()) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_INVALID, "ad is not valid"));
                return;
            }

            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
                return;
            }

            //4、容器填充广告view
            View adView = iconManager.getIconView();
            // A null icon view leaves the container unchanged and reports no error.
            if (adView != null) {
                adContainer.addView(adView);
            }
        } catch (Exception e) {
            //5、容器填充广告异常
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        // Outcomes are reported only for priced slots that have a manager. The win notice sends
        // the SDK's own price, not the discounted value from getPrice.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (iconManager == null) {
            return;
        }
        try {
            iconManager.winNotice(iconManager.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (iconManager == null) {
            return;
        }
        if (map == null) {
            return;
        }
        try {
            UBiXAdLossInfo ubiXAdLossInfo = new UBiXAdLossInfo();
            // Reason 1 maps to "104", 2 to "101" and any other value to "106"; a missing key
            // leaves lossReason unset. The map values are unboxed as int, so a null or non-Integer
            // value throws. That exception is caught below, and no loss notice is sent.
            if (map.containsKey("lossReason")) {
                int reason = (int) map.get("lossReason");
                if (reason == 1) {
                    ubiXAdLossInfo.lossReason = "104";
                } else if (reason == 2) {
                    ubiXAdLossInfo.lossReason = "101";
                } else {
                    ubiXAdLossInfo.lossReason = "106";
                }
            }
            if (map.containsKey("winPrice")) {
                ubiXAdLossInfo.winPrice = (int) map.get("winPrice");
            }
            ubiXAdLossInfo.winPlatform = "other";
            iconManager.lossNotice(ubiXAdLossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Only destroy is called here; the field is not set to null.
        if (iconManager != null) {
            iconManager.destroy();
        }
        super.release();
    }
}

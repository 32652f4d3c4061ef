/*
 * Drives a UBiX splash ad through the BaseAdapter life cycle. loadAd checks the context and SDK,
 * initialises the SDK with appId and creates a UBiXSplashManager. It then starts a load whose
 * listener turns UBiX events into the base class's load, show, click, skip, close and error
 * notices. showInContainer later places the ad in a new HXContainer, and the exposure callback
 * adds a logo to that same container. Bidding results go back to the manager through reportWin and
 * reportLoss, getPrice reports the bid price, and release destroys the manager.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.splash.UBiXSplashAdListener;
import com.ubix.ssp.open.splash.UBiXSplashManager;

import java.util.Map;

/**
 * ============================================================
 * 文件说明：UBiX 开屏广告适配器。
 * ============================================================
 */
public class UbixSplashAdapter extends BaseAdapter {

    public HXContainer container;
    public UBiXSplashManager splashManager;

    public UbixSplashAdapter(Context pContext,
                             AdConfig pData,
                             HXSplashAdapterListener pListener) {
        super(pContext, pData, pListener);
    }

    @Override
    public void loadAd() {
        // Each failed check reports a load error and stops before any SDK call. The
        // missing-context case uses ERR_CONFIG_NULL as both code and message.
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " loadSplashAd spaceId:" + spaceId);
        AdSdkManager.getInstance().init(appId);
        // The manager is kept in a field because showInContainer, isReady, the bidding methods and
        // release all work through it.
        splashManager = UBiXAdManager.createSpreadAd();
        if (splashManager == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
            return;
        }
        // The context, space id and listener are handed over here, and loadAd is called on the
        // same manager only afterwards.
        splashManager.loadSplashAd(context, spaceId, new UBiXSplashAdListener() {
            @Override
            public void onAdLoadSucceed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdLoadSucceed");
                notifyLoad();
            }

            @Override
            public void onAdResponseSucceed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdResponseSucceed");
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                // Without an AdError both code and message stay null in the HXErrorInfo. Otherwise
                // the numeric code becomes its decimal string.
                String code = null;
                String msg = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    msg = adError.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdLoadFailed code:" + code + ";message:" + msg);
                onLoadError(new HXErrorInfo(code, msg));
            }

            @Override
            public void onAdExposed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdExposed");
                // The logo is added before notifyShow, and only if showInContainer has already
                // created the container.
                addLogoView();
                notifyShow();
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                String code = null;
                String msg = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    msg = adError.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdExposeFailed code:" + code + ";message:" + msg);
                onShowError(new HXErrorInfo(code, msg));
            }

            @Override
            public void onAdClicked() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdClicked");
                notifyClick();
            }

            @Override
            public void onAdSkipped() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdSkipped");
                notifySkip();
            }

            @Override
            public void onAdClosed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdClosed");
                notifyClose();
            }
        });
        if (this.splashManager != null) {
            this.splashManager.loadAd();
        }
    }

    @Override
    public void showInContainer(ViewGroup view) {
        try {
            // Checks run in the order view, manager, validity, context, and each reports its own
            // show error. Any exception while building or showing, including from addView, becomes
            // ERR_SHOW_EXCEPTION with the exception's message.
            if (view == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (this.splashManager == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }
            if (!this.splashManager.isValid()) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_INVALID, "ad is not valid"));
                return;
            }
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
                return;
            }
            // A new container is sized to width by height and kept in a field so addLogoView
            // can draw into it.
            container = new HXContainer(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            container.setLayoutParams(lp);
            // The ad is shown into the container before the container is attached to the caller's
            // view.
            splashManager.showAd(container);
            view.addView(container);
        } catch (Exception e) {
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        if (splashManager == null) {
            return false;
        }
        return splashManager.isValid();
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        // Without a price type no bid result is sent. The win notice sends back the manager's own
        // price, and any error from the SDK is printed and swallowed.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (splashManager == null) {
            return;
        }
        try {
            splashManager.winNotice(splashManager.getPrice());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (splashManager == null) {
            return;
        }
        if (params == null) {
            return;
        }
        try {
            UBiXAdLossInfo loss = new UBiXAdLossInfo();
            // A lossReason of 1 maps to 104, 2 to 101 and any other value to 106; with no
            // lossReason key the field is left unset. A lossReason or winPrice that is not an
            // Integer throws ClassCastException, which the catch swallows, so no notice goes out.
            // The winner is always reported as other.
            if (params.containsKey("lossReason")) {
                int lossReason = (Integer) params.get("lossReason");
                switch (lossReason) {
                    case 1:
                        loss.lossReason = "104";
                        break;
                    case 2:
                        loss.lossReason = "101";
                        break;
                    default:
                        loss.lossReason = "106";
                        break;
                }
            }
            if (params.containsKey("winPrice")) {
                loss.winPrice = (Integer) params.get("winPrice");
            }
            loss.winPlatform = "other";
            splashManager.lossNotice(loss);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public int getPrice() {
        // With both a manager and a price type, the SDK price is narrowed to int and passed
        // through applyDiscount. Otherwise defaultPrice is returned, for example before any load.
        if (splashManager != null) {
            if (priceType != SdkConstants.TYPE_NONE) {
                return applyDiscount((int) splashManager.getPrice());
            }
        }
        return defaultPrice;
    }

    /**
     * Adds the ICON_LOGO image at the bottom-left of the splash container, 220 by 120 pixels, with
     * a 15-pixel left margin and a 105-pixel bottom margin. Nothing happens before showInContainer
     * has created the container, and errors are only printed.
     */
    public final void addLogoView() {
        try {
            if (container == null || context == null) {
                return;
            }
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            int resId = ResourceUtils.getDrawableId(context, SdkConstants.ICON_LOGO);
            if (resId != 0) {
                view.setImageResource(resId);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(220, 120);
            lp.leftMargin = 15;
            lp.bottomMargin = 105;
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            container.addView(view, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // The manager is destroyed before the base class releases its own state.
        if (splashManager != null) {
            splashManager.destroy();
        }
        super.release();
    }
}

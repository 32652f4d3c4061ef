/*
 * Loads a Kuaishou splash ad and shows it inside an HXContainer added to the caller's view group.
 * loadAd checks the context and whether the Kuaishou SDK class is present, then starts the SDK
 * with appId. It then loads the ad with a listener that turns Kuaishou events into the base
 * adapter's notify calls. The logo is drawn when onShow fires, using the container that
 * showInContainer made. When a price type is set, the price and the win and loss notices use the
 * ad's eCPM.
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

import java.util.Map;

import ks.ad.KsAdSdk;
import ks.ad.KsSplashAd;

/**
 * Splash adapter for the Kuaishou SDK: shows the ad in its own container and adds the logo once
 * the ad is shown.
 */
public class KsSplashAdapter extends BaseAdapter {

    /**
     * Assigned before its load starts, so isReady asks the ad's own isValid rather than only
     * checking for null.
     */
    public KsSplashAd splashAd;
    /**
     * Made by each showInContainer call and read by addLogo, and null until the first show.
     */
    public HXContainer container;

    public KsSplashAdapter(Context context, AdConfig config, HXSplashAdapterListener adapterListener) {
        super(context, config, adapterListener);
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return;
        }
        // Checked by class name, so no Kuaishou class is touched when that SDK is not packaged.
        if (!ClassChecker.isClassAvailable("ks.ad.KsAdSdk")) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BANNER + " loadSplashAd spaceId:" + spaceId);
        // The SDK init runs on every load, with the application context rather than the adapter's
        // context.
        KsAdSdk.init(SdkManager.getInstance().getAppContext(), appId);
        splashAd = new KsSplashAd(spaceId);
        splashAd.load(new KsSplashAd.Listener() {
            @Override
            public void onLoad() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BANNER + " onLoad");
                notifyLoad();
            }

            @Override
            public void onError(int code, String message) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BANNER + " onError code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onShow() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BANNER + " onShow");
                // The logo goes in before notifyShow, so it is already in the container when
                // listeners hear of the show.
                addLogo();
                notifyShow();
            }

            @Override
            public void onClick() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BANNER + " onClick");
                notifyClick();
            }

            @Override
            public void onSkip() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BANNER + " onSkip");
                notifySkip();
            }

            @Override
            public void onClose() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_BANNER + " onClose");
                notifyClose();
            }
        });
    }

    @Override
    public void showInContainer(ViewGroup view) {
        try {
            // The checks run in the order container, ad, validity, context, and each failure
            // reports a show error with its own code and stops.
            if (view == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (splashAd == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }
            if (!splashAd.isValid()) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_INVALID, "ad is not valid"));
                return;
            }
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
                return;
            }
            // A fresh container is made on each call, so calling twice adds two containers to the
            // view group.
            container = new HXContainer(context);
            container.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            view.addView(container);
            splashAd.show(container);
        } catch (Exception e) {
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    /**
     * Puts the platform logo, 200x100 px, 15 px from the bottom-left of the splash container.
     */
    public final void addLogo() {
        try {
            // Does nothing before showInContainer has made a container, or once context is null.
            if (container == null || context == null) {
                return;
            }
            ImageView imageView = new ImageView(context);
            int drawableId = ResourceUtils.getDrawableId(context, SdkConstants.ICON_LOGO);
            // With an id of 0 no image is set, and the empty ImageView is still added in its slot.
            if (drawableId != 0) {
                imageView.setImageResource(drawableId);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, 100);
            layoutParams.leftMargin = 15;
            layoutParams.bottomMargin = 15;
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            container.addView(imageView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }
        return splashAd.isValid();
    }

    @Override
    public int getPrice() {
        if (splashAd != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(splashAd.getEcpm());
        }
        return defaultPrice;
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (splashAd == null) {
            return;
        }
        try {
            // Reports the ad's own eCPM as the win price, and params are not read.
            splashAd.winNotice(splashAd.getEcpm());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (splashAd == null || params == null) {
            return;
        }
        try {
            // A loss notice goes out only when params carry "winPrice". Without it nothing is
            // sent, whereas the Fission interstitial sends 0. A non-Integer value fails the cast
            // and is caught.
            if (params.containsKey("winPrice")) {
                splashAd.lossNotice((int) params.get("winPrice"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // The Kuaishou ad is destroyed before the base class releases its own state.
        if (splashAd != null) {
            splashAd.destroy();
        }
        super.release();
    }
}

/*
 * Wraps a PTG SDK splash ad behind the BaseAdapter contract. loadAd checks the context and SDK
 * availability, then runs an AsyncExecutor task that initializes the SDK through PtgSdkManager and
 * calls loadSplashAd. loadSplashAd stores the returned ad and calls notifyLoad. showInContainer
 * attaches a new HXContainer, sized width by height, to the caller's view and renders the ad into
 * it, and addLogo overlays a logo once the ad shows. Win and loss reports are delegated to
 * PtgSdkManager, and release destroys and clears the ad.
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
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

public class PtgSplashAdapter extends BaseAdapter {

    /**
     * Set by onSplashAdLoad and cleared by release; isReady is only a null check on it.
     */
    public PtgSplashAd splashAd;
    public HXContainer container;

    public PtgSplashAdapter(Context context, AdConfig config, HXSplashAdapterListener adapterListener) {
        super(context, config, adapterListener);
    }

    @Override
    public int getPrice() {
        // If reading the eCPM throws, price stays 0 and applyDiscount(0) is returned. defaultPrice
        // is used only when no ad is loaded or bidding is off.
        PtgAd ad = splashAd;
        if(ad != null && priceType != SdkConstants.TYPE_NONE) {
            int price = 0;
            try {
                price = (int) ad.getEcpm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return applyDiscount(price);
        }
        return defaultPrice;
    }

    @Override
    public boolean isReady() {
        return splashAd != null;
    }

    @Override
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTEXT_NULL, SdkConstants.ERR_CODE_CONTEXT_NULL));
            return;
        }
        if (!PtgSdkManager.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CODE_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        // Init and load run in sequence on one AsyncExecutor task, so init is called before
        // loadSplashAd builds its request.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PtgSdkManager.getInstance().init(appId, appKey);
                loadSplashAd();
            }
        });
    }

    /**
     * Overlays a 200 by 100 pixel logo at the bottom right of the wrapper with 40 pixel margins,
     * with no scale type set. It is called from onAdShow, after showInContainer has created
     * container.
     */
    public final void addLogo() {
        try {
            if (container == null || context == null) {
                return;
            }
            ImageView imageView = new ImageView(context);
            int drawableId = ResourceUtils.getDrawableId(context, SdkConstants.ICON_LOGO);
            // A zero id means the drawable was not found; the ImageView is added without an image.
            if (drawableId != 0) {
                imageView.setImageResource(drawableId);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, 100);
            layoutParams.rightMargin = 40;
            layoutParams.bottomMargin = 40;
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            container.addView(imageView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            PtgAd ad = splashAd;
            if(ad != null) {
                ad.destroy();
            }
            // Clearing the field after destroy makes isReady false and sends getPrice back to
            // defaultPrice.
            splashAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        // Slots outside bidding report nothing. Otherwise the current ad and the params are handed
        // to PtgSdkManager as they are.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        //展示竞胜上报接口
        PtgSdkManager.getInstance().notifyWin(splashAd, params);
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        //展示竞败上报接口
        PtgSdkManager.getInstance().notifyLoss(splashAd, params);
    }

    @Override
    public void showInContainer(ViewGroup rootView) {
        try {
            // The caller's view, the ad and the context are checked in that order. The first
            // missing one is reported with its own error code.
            if (rootView == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTAINER_NULL, "container is null"));
                return;
            }
            if (splashAd == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_AD_NULL, "ad is null"));
                return;
            }
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTEXT_NULL, SdkConstants.ERR_CODE_CONTEXT_NULL));
                return;
            }
            // The listener is set before the wrapper is attached and showAd is called, so early
            // render or show callbacks reach it. A skip becomes notifySkip, while the timer
            // running out becomes notifyClose.
            splashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderError(AdError adError) {
                    // A null error still produces a show error, with both code and message null.
                    String code = null, message = null;
                    if(adError != null) {
                        code = adError.getErrorCode() + "";
                        message = adError.getMessage();
                    }
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onRenderError code:" + code + ";message:" + message);
                    onShowError(new HXErrorInfo(code, message));
                }

                //展示
                @Override
                public void onAdShow() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onAdShow");
                    addLogo();
                    notifyShow();
                }

                //点击
                @Override
                public void onAdClicked() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onAdClicked");
                    notifyClick();
                }

                @Override
                public void onAdSkip() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onAdSkip");
                    notifySkip();
                }

                @Override
                public void onAdTimeOver() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onAdTimeOver");
                    notifyClose();
                }

            });
            // The wrapper is attached to rootView before showAd renders into it, which is the
            // reverse of the Fission splash order.
            container = new HXContainer(context);
            container.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            rootView.addView(container);
            splashAd.showAd(container);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from building or showing the view become a show error carrying the
            // exception message.
            onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    /**
     * Requests the splash for spaceId, converting the adapter's pixel width and height to dp.
     * loadAd calls it from its background task after init.
     */
    public final void loadSplashAd() {
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " loadSplashAd spaceId:" + spaceId);

        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(spaceId)
                .setExpressViewAcceptedDpSize(DisplayUtils.pxToDip(context, width), DisplayUtils.pxToDip(context, height))
                .build();
        PtgAdSdk.get().loadSplashAd(context.getApplicationContext(), adSlot, new PtgAdNative.SplashAdListener() {

            @Override
            public void onError(AdError adError) {
                // As with render errors, a null error yields a load error with null code and
                // message.
                String code = null, message = null;
                if(adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onAdLoadFailed code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(code, message));
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onSplashAdLoad");
                // A null ad is ignored: neither notifyLoad nor onLoadError is sent for it.
                if (ad == null) {
                    return;
                }
                splashAd = ad;
                notifyLoad();
            }

            @Override
            public void onTimeout() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onTimeout");
                // A timeout reuses the ERR_AD_NULL code and differs from other uses of that code
                // only in its message.
                onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "load timeout"));
            }

        });
    }

}

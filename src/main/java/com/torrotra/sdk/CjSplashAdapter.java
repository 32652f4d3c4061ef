/*
 * Adapts the CJ splash SDK to the BaseAdapter contract. loadAd checks the context and SDK
 * availability, then initializes the CJ SDK through CjAdInitializer. On success, loadSplash
 * creates a CJSplash whose listener maps the SDK callbacks onto the shared notify and error
 * methods. showInContainer wraps the loaded ad in an HXContainer sized to the configured width and
 * height and adds it to the host. The onShow callback then overlays a logo on that same container,
 * which is why container is kept as a field.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.Map;

public class CjSplashAdapter extends BaseAdapter {

    /**
     * Set by loadSplash and read by getPrice, isReady and showInContainer. It is null before
     * loading and after release.
     */
    public CJSplash splashAd;

    /**
     * Created in showInContainer and reused by addLogoOnShow, so the logo appears only when the ad
     * was shown through this adapter.
     */
    public HXContainer container;

    public CjSplashAdapter(Context context, AdConfig config, HXSplashAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public int getPrice() {
        // With bidding enabled, the CJ ecpm is discounted: an ecpm of 500 with a rate of 10 gives
        // 450. With no ad object, or with TYPE_NONE, the fixed defaultPrice is returned.
        if (splashAd != null && priceType != SdkConstants.TYPE_NONE) {
            return applyDiscount(splashAd.getEcpm());
        } else {
            return defaultPrice;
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
    public void loadAd() {
        if (context == null) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
            return ;
        }

        if (!CjAdInitializer.getInstance().isSdkAvailable()) {
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
            return ;
        }

        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " loadSplashAd spaceId:" + spaceId);
        // Loading continues only from the success callback, so a failed init reports a load error
        // and never creates a CJSplash. The numeric error code is turned into a string for
        // HXErrorInfo.
        CjAdInitializer.getInstance().init(appId, new InitCallback() {
            @Override
            public void onSuccess() {
                loadSplash();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onInitFail code:" + errCode
                        + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
            }
        });
    }

    public final void loadSplash() {
        try {
            splashAd = new CJSplash();
            // Height is passed before width in this call. Every onError from the SDK becomes a
            // load error, whenever it arrives. An exception thrown while creating or loading the
            // ad is only printed and reaches no listener.
            splashAd.loadAd(context, spaceId, height, width, new CJSplashListener() {
                @Override
                public void onClose() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onClose");
                    notifyClose();
                }

                @Override
                public void onError(String code, String errMsg) {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onError code:" + code
                            + ";message:" + errMsg);
                    onLoadError(new HXErrorInfo(code, errMsg));
                }

                @Override
                public void onClick() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onClick");
                    notifyClick();
                }

                @Override
                public void onShow() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onShow");
                    addLogoOnShow();
                    notifyShow();
                }

                @Override
                public void onLoad() {
                    AdLog.log(SdkConstants.LOG_TAG, SdkConstants.PLATFORM_CJ + " onLoad");
                    notifyLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInContainer(ViewGroup adContainer) {
        // The checks run in this order and each returns at once, so a call reports at most one
        // show error: the first one that applies.
        try {
            //1、判断传入的容器是否为空
            if (adContainer == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONTAINER_NULL, "container is null"));
                return;
            }

            //2、如果广告对象为空
            if (splashAd == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, "ad is null"));
                return;
            }

            //3、如果广告不有效
            if (!splashAd.isValid()) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_INVALID, "ad is not valid"));
                return;
            }

            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
                return;
            }

            //4、容器填充广告view
            container = new HXContainer(context);
            // The configured width and height go straight into the layout params, so they are used
            // as raw pixel sizes or layout constants.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            container.setLayoutParams(layoutParams);
            Context adContext = adContainer.getContext();
            // The ad shows only in a host container that belongs to an Activity; any other host
            // gets a show error and no container.
            if (!(adContext instanceof Activity)) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            // The SDK draws into the container before the container is attached to the host. Any
            // exception along the way is caught below and reported as a show error.
            splashAd.showAd((Activity) adContext, container);
            adContainer.addView(container);
        } catch (Exception e) {
            //5、容器填充广告异常
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION, e.getMessage()));
        }
    }

    public final void addLogoOnShow() {
        try {
            if (container == null) {
                return;
            }

            if (context == null) {
                return;
            }

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int icLogo = ResourceUtils.getDrawableId(context, SdkConstants.ICON_LOGO);
            if (icLogo != 0) {
                imageView.setImageResource(icLogo);
            }
            // The logo has a fixed size of 220 by 120 pixels with a 15 pixel margin and is pinned
            // to the container's bottom right corner. If the drawable lookup returns 0, the image
            // view is still added, empty.
            int logoWidth = 220;
            int logoHeight = 120;
            int margin = 15;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(logoWidth, logoHeight);
            layoutParams.rightMargin = margin;
            layoutParams.bottomMargin = margin;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            container.addView(imageView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bidding results are not passed on to the CJ SDK.
     */
    @Override
    public void reportWin(Map<String, Object> map) {

    }

    @Override
    public void reportLoss(Map<String, Object> map) {

    }

    @Override
    public void release() {
        // Only splashAd is cleared. container keeps its reference and is not removed from the host
        // view.
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
        super.release();
    }
}

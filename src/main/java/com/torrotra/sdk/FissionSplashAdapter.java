/*
 * Wraps a Fission SDK splash ad behind the BaseAdapter contract. loadAd initializes the SDK
 * through FissionSdkManager and requests one splash ad, storing the first ad returned in splashAd.
 * Once the ad's material is cached, notifyLoad is posted through AsyncExecutor.runOnMain.
 * showInContainer renders the ad into a new HXContainer sized width by height, then attaches that
 * wrapper to the caller's view group; when the ad shows, addLogo overlays a logo on the wrapper.
 * Pricing and win/loss reporting read the stored ad and are skipped when priceType is TYPE_NONE.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.List;
import java.util.Map;

public class FissionSplashAdapter extends BaseAdapter {

    /**
     * Holds the first ad from the last successful onLoad and is null before that.
     */
    public IFissionSplash splashAd;
    /**
     * The wrapper view created by showInContainer. addLogo draws into it and does nothing while it
     * is null.
     */
    public HXContainer container;

    public FissionSplashAdapter(Context context, AdConfig config, HXSplashAdapterListener adapterListener) {
        super(context, config, adapterListener);
    }

    @Override
    public int getPrice() {
        // An eCPM-based price needs both a loaded ad and bidding enabled; in any other case
        // defaultPrice is returned.
        if (splashAd != null && priceType != SdkConstants.TYPE_NONE) {
            int price = splashAd.getECpm();
            return applyDiscount(price);
        }
        return defaultPrice;
    }

    @Override
    public boolean isReady() {
        // Readiness also asks the SDK ad itself rather than only checking for null, and
        // showInContainer applies the same test before drawing.
        return splashAd == null ? false : splashAd.isReady();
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
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " loadSplashAd spaceId:" + spaceId);

        // Init must succeed before the splash request is built. An init failure surfaces as a load
        // error with the SDK's code and message.
        FissionSdkManager.getInstance().init(appId, appKey, new FissionInitCallback() {
            @Override
            public void onInitFail(int errCode, String errMsg) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onInitFail code:" + errCode + ";message:" + errMsg);
                onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
            }

            @Override
            public void onInitSuccess() {
                // One ad is requested, matching onLoad keeping only element 0.
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(2)
                        .setSlotId(spaceId)
                        .setCount(1);
                FissionSdk.getLoadManager().loadSplash(builder.build(), new IFissionLoadManager.AsyncSplashLoadListener() {
                    public void onError(int errCode, String errMsg) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadFailed code:" + errCode + ";message:" + errMsg);
                        onLoadError(new HXErrorInfo(String.valueOf(errCode), errMsg));
                    }

                    // No ad (a null or empty list) fails the load. Only the first ad is kept, and
                    // success waits for material caching.
                    public void onLoad(List<IFissionSplash> ads) {
                        if (ads == null || ads.isEmpty()) {
                            onLoadError(new HXErrorInfo(SdkConstants.ERR_AD_NULL, SdkConstants.ERR_AD_NULL));
                            return;
                        }
                        splashAd = ads.get(0);
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdLoadSucceed");
                    }

                    // Load success is reported only after material caching. notifyLoad is posted
                    // through AsyncExecutor.runOnMain rather than called directly from this
                    // callback.
                    public void onMaterialCached() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onMaterialCached");
                        AsyncExecutor.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                notifyLoad();
                            }
                        });
                    }

                    public void onMaterialCacheFailed(int errorCode, String message) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onMaterialCacheFailed code:" + errorCode + ";message:" + message);
                        onLoadError(new HXErrorInfo(String.valueOf(errorCode), message));
                    }
                });
            }
        });
    }

    @Override
    public void release() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        super.release();
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        // Win reporting is skipped for slots outside bidding and when no ad was loaded.
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (splashAd == null) {
            return;
        }
        // The ad's raw eCPM is sent as the win price, not the discounted getPrice value. SDK
        // errors are printed and swallowed.
        try {
            //竞胜成功调用接口
            splashAd.onBidSuccess(String.valueOf(splashAd.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        if (priceType == SdkConstants.TYPE_NONE) {
            return;
        }
        if (splashAd != null && params != null) {
            try {
                // A missing winPrice key reports "0", and an Integer such as 88 reports "88". A
                // non-Integer value throws on the cast and is caught, so no loss is sent. Null
                // params skip reporting entirely.
                int winPrice = 0;
                if (params.containsKey("winPrice")) {
                    winPrice = (int) params.get("winPrice");
                }
                //竞胜失败调用接口
                splashAd.onBidFail(String.valueOf(winPrice), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showInContainer(ViewGroup container) {
        try {
            // Checks run in a fixed order: container, ad, SDK readiness, then context. The first
            // failure is reported with its own error code before anything is drawn.
            if (container == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTAINER_NULL, "container is null"));
                return;
            }
            if (splashAd == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_AD_NULL, "ad is null"));
                return;
            }
            if (!splashAd.isReady()) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_AD_INVALID, "ad is not valid"));
                return;
            }
            if (context == null) {
                onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_CONTEXT_NULL, SdkConstants.ERR_CODE_CONTEXT_NULL));
                return;
            }
            if (splashAd != null) {
                // The listener is installed before showSplash so the first show event is not
                // missed. onShow adds the logo before notifyShow. Both onSkip and onClose end in
                // notifyClose, so the caller can receive notifyClose from either path.
                splashAd.setSplashInteractionListener(new IFissionSplash.SplashInteractionListener() {
                    public void onShow() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdExposed");
                        addLogo();
                        notifyShow();
                    }

                    public void onShowFailed(int errCode, String errMsg) {
                        onShowError(new HXErrorInfo(String.valueOf(errCode), errMsg));
                    }

                    public void onClick(View view) {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onAdClicked");
                        notifyClick();
                    }

                    // The present event carries no action here.
                    public void onPresent() {
                    }

                    public void onSkip() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onSkip");
                        notifyClose();
                    }

                    public void onClose() {
                        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onClose");
                        notifyClose();
                    }

                });

            }
            // Here this.container is the new wrapper field, while the bare name container below is
            // the parameter, the caller's view group. The ad is rendered into the wrapper first,
            // and only then is the wrapper attached.
            this.container = new HXContainer(context);
            //构建广告容器
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(layoutParams);
            splashAd.showSplash(this.container);
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from building, rendering or attaching the view is reported as a show
            // error carrying the exception message.
            onShowError(new HXErrorInfo(SdkConstants.ERR_CODE_SHOW_EXCEPTION, e.getMessage()));
        }
    }


    /**
     * Overlays a 200 by 100 pixel logo, stretched by FIT_XY, at the bottom left of the wrapper
     * with 15 pixel margins. It is called from the show callback, after showInContainer has set
     * container.
     */
    public final void addLogo() {
        try {
            if (container == null || context == null) {
                return;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int drawableId = ResourceUtils.getDrawableId(context, SdkConstants.ICON_LOGO);
            // A resource id of 0 means the logo drawable was not found. The ImageView is still
            // added, just without an image.
            if (drawableId != 0) {
                imageView.setImageResource(drawableId);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, 100);
            layoutParams.leftMargin = 15;
            layoutParams.bottomMargin = 15;
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            container.addView(imageView, layoutParams);
        } catch (Exception e) {
            // Logo failures are printed and do not stop the show.
            e.printStackTrace();
        }
    }
}

/*
 * Wraps the imported splash ad SDK behind BaseAdapter. loadAd checks that the SDK is present,
 * reports the request and starts a SplashAdLoader; its ready callback stores the ISplashAd and
 * notifies the load. After a successful load, showInContainer attaches interaction callbacks and
 * renders the ad into an HXContainer sized width by height. It then adds that wrapper to the
 * caller's container, and the exposure callback adds a logo to the wrapper. getPrice turns the
 * ad's eCPM into a price, and release destroys the loader.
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
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.HashMap;
import java.util.Map;

public class SplashAdapter extends BaseAdapter   {


    /**
     * Created on each loadAd call and destroyed in release.
     */
    public SplashAdLoader splashLoader;

    /**
     * Set only in onAdReady and null until a load succeeds. While it is null, showInContainer,
     * getPrice and isReady fall back.
     */
    public ISplashAd splashAd;

    /**
     * Wrapper created in showInContainer. addLogoView draws into it and does nothing while it is
     * null.
     */
    public HXContainer adContainer;

    public SplashAdapter(Context context, AdConfig adConfig, HXSplashAdapterListener listener) {
        super(context,adConfig, listener);
    }

    @Override
    public void loadAd() {
        if(context == null){
            onLoadError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL,SdkConstants.ERR_CONFIG_NULL));
            return;
        }

        // Checking by class name first means an app built without the SDK gets
        // ERR_SDK_NOT_IMPORTED, not a NoClassDefFoundError from touching the loader classes below.
        if(!ClassChecker.isClassAvailable("com.meishu.sdk.core.AdSdk")){
            onLoadError(new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED,"sdk is not import"));
            return;
        }
        AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION+" loadSplashAd spaceId:" + spaceId);
        ReportManager.getInstance().reportRequest(trackerId);
        // Requests exactly one ad for slot spaceId, sized by the adapter's width and height
        // fields.
        MsAdSlot msAdSlot = new MsAdSlot.Builder()
                .setPid(spaceId)
                .setFetchCount(1)
                .setWidth(width)
                .setHeight(height)
                .build();
        splashLoader = new SplashAdLoader(context, msAdSlot, new SplashAdEventListener() {
            @Override
            public void onAdReady(ISplashAd ad) {
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION+" onAdReady");
                splashAd = ad;
                notifyLoad();
            }

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                String code = null;
                String message = null;
                if(adErrorInfo != null){
                    // The numeric code is turned into a string for HXErrorInfo. When the SDK
                    // passes null, both code and message stay null.
                    code = adErrorInfo.getCode() + "";
                    message = adErrorInfo.getMessage();
                }
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION+" onAdLoadFailed code:" + code + ";message:" + message);
                onLoadError(new HXErrorInfo(code,message));
            }

        }, adListener);
        splashLoader.loadAd(); //加载广告，调用后开始请求广告数据
    }


    @Override
    public void showInContainer(ViewGroup container) {
        try{

            // The check order decides which error is reported: a null container comes before a
            // missing ad, which comes before an invalid one.
            if(container == null){
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONTAINER_NULL,"container is null"));
                return;
            }
            if(splashAd == null){
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_NULL,"ad is null"));
                return;
            }

            if(!splashAd.isAdValid()){
                onShowError(new HXErrorInfo(SdkConstants.ERR_AD_INVALID,"ad is not valid"));
                return;
            }

            //设置广告互动监听
            splashAd.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION+" onAdClicked");
                    notifyClick();
                }

                @Override
                public void onAdClosed() {
                    AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION+" onAdClosed");
                    notifyClose();
                }

                @Override
                public void onAdExposure() {
                    AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION+" onAdExposure");
                    // The logo is added before notifyShow, so it is already in the wrapper when
                    // the show is reported. addLogoView needs adContainer, which is assigned
                    // further down in this method.
                    addLogoView();
                    notifyShow();
                }
            });

            if(context == null){
                onShowError(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL,SdkConstants.ERR_CONFIG_NULL));
                return;
            }
            // The ad renders into this new wrapper, and the wrapper is then added to the caller's
            // container as one child of width by height pixels.
            adContainer = new HXContainer(context);
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(width, height);
            adContainer.setLayoutParams(adParams);
            splashAd.showAd(adContainer);
            container.addView(adContainer);
        } catch (Throwable e) {
            e.printStackTrace();
            onShowError(new HXErrorInfo(SdkConstants.ERR_SHOW_EXCEPTION,e.getMessage()));
        }
    }

    public final void addLogoView() {
        try{
            if(adContainer == null || context == null){
                return;
            }
            //添加logo
            ImageView logoView = new ImageView(context);
            int logoResId = ResourceUtils.getDrawableId(context, SdkConstants.ICON_LOGO);
            // 0 means the drawable is missing from the host package. The ImageView is still added,
            // just without an image.
            if(logoResId != 0){
                logoView.setImageResource(logoResId);
            }
            // Size and margins are raw pixels, not dp: a 200 by 100 box inset 20 from the right
            // and 35 from the bottom of the wrapper.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 100);
            params.rightMargin = 20;
            params.bottomMargin = 35;
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            adContainer.addView(logoView,params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> biddingResult) {
        try{
            // Returns early for TYPE_NONE pricing, before a load succeeds, or when no result map
            // is given.
            if(priceType == SdkConstants.TYPE_NONE){
                return;
            }
            if(splashAd == null){
                return;
            }
            if(biddingResult == null){
                return;
            }
            if(biddingResult.containsKey("lossReason")){
                int lossReason = (Integer) biddingResult.get("lossReason");
            }
            if(biddingResult.containsKey("winPrice")){
                int winPrice = (Integer) biddingResult.get("winPrice");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportWin(Map<String, Object> bestBiddingResult) {
        try{
            if(priceType == SdkConstants.TYPE_NONE){
                return;
            }
            if(splashAd == null){
                return;
            }
            HashMap<String, Object> ad2dMap = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPrice() {
        // defaultPrice is used when there is no ad, the slot is not bidding, or the ad carries no
        // data.
        if(splashAd == null || priceType == SdkConstants.TYPE_NONE){
            return defaultPrice;
        }
        ResultBean data = splashAd.getData();
        if(data == null){
            return defaultPrice;
        }
        String ecpm = data.getEcpm();
        int ecpmInt = 0;
        try{
            // A null or non-numeric eCPM fails to parse and leaves 0, which still goes through
            // applyDiscount.
            ecpmInt = Integer.parseInt(ecpm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(ecpmInt);
    }

    @Override
    public boolean isReady() {
        if(splashAd == null){
            return false;
        }
        // isAdValid is checked on every call, so an ad the SDK no longer treats as valid reports
        // not ready.
        return splashAd.isAdValid();
    }

    @Override
    public void release() {
        if (splashLoader != null) {
            splashLoader.destroy();
        }
        // Nulling the loader after destroy means a second release call does not destroy it again.
        splashLoader = null;
        super.release();
    }

}

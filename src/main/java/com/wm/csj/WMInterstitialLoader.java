/*
 * Adapts the network's interstitial ad to the mediation loader contract. load keeps the
 * application context and moves work to the thread pool. There, prepareAndLoad copies mute and
 * size settings, and loadInterstitialAd either loads at once or first starts SDK init with an
 * SdkInitCallback that resumes the load. doLoadAd builds the slot and the WMAdInterstitial, which
 * reports back through the listener methods; these forward to the base class's call*
 * notifications. The ad object and the pending init callback are shared mutable fields, cleared by
 * onDestroy. Readiness checks run on the pool, and showing runs on the UI thread.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adapter.GmAdapterSdk;
import adapter.StringDecryptor;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import mediation.AdRequest;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import adslot.AdParams;

import loader.BaseAdLoader;

public class WMInterstitialLoader extends BaseAdLoader implements XAdInterstitialListener {
    private static final String TAG = WMInterstitialLoader.class.getSimpleName();
    private Context applicationContext;
    /**
     * Defaults to true and keeps its last value when AdParams carries no ad config; it is public,
     * so it can also be set from outside before a load.
     */
    public boolean isMuted = true;
    /**
     * Stays 0 until prepareAndLoad runs; doLoadAd only applies a size when both width and height
     * are positive.
     */
    private int adWidth;
    private int adHeight;
    /**
     * Created afresh by each doLoadAd call and nulled by destroyAd on the UI thread.
     */
    private WMAdInterstitial wmAdInterstitial;
    /**
     * Holds the init callback of the load waiting on SDK init; SdkInitCallback compares itself
     * with this field, so clearing or replacing it cancels a pending load.
     */
    private SdkInitCallback wmiInitCallback;

    /**
     * Runs on a pool thread for isReadyCondition; a missing ad object counts as not ready.
     */
    private MediationConstant.AdIsReadyStatus queryAdReadyStatus() {
        if (wmAdInterstitial != null && wmAdInterstitial.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }


    /**
     * Errors thrown by show are only logged; no failure notification is sent to the base class.
     */
    private void showInterstitial(Activity activity) {
        try {
            wmAdInterstitial.show(activity);
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("joufstujujbm!tipx!gbjm-") + e);
        }
    }


    /**
     * Runs on the pool thread scheduled by load. A throw here, including one from
     * loadInterstitialAd, becomes a LOAD_ERROR load failure carrying the exception message.
     */
    private void prepareAndLoad(AdParams adSlotParams, AdRequest adParams) {
        try {
            //取出静音设置与广告宽高
            if (adSlotParams.getAdConfig() != null) {
                isMuted = adSlotParams.getAdConfig().isMuted();
            }
            adWidth = adSlotParams.getWidth();
            adHeight = adSlotParams.getHeight();
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbm!beTmpuTj{f!") + adWidth + StringDecryptor.decrypt("!y!") + adHeight + StringDecryptor.decrypt("-jtNvufe!") + isMuted);
            //加载广告
            loadInterstitialAd(adParams);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbm!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
        }
    }

    /**
     * Scheduled on the UI thread by onDestroy; nulling the field makes later readiness queries
     * report not ready.
     */
    private void destroyAd() {
        try {
            if (wmAdInterstitial != null) {
                wmAdInterstitial.destroy();
                wmAdInterstitial = null;
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("joufstujujbm!eftuspz!gbjm-") + e);
        }
    }

    /**
     * Called from loadInterstitialAd once the SDK is initialized, or from
     * SdkInitCallback.onSuccess. Clearing wmiInitCallback first means an init callback still
     * pending from an earlier attempt finds itself stale and skips its load.
     */
    public void doLoadAd(AdRequest adParams) {
        try {
            wmiInitCallback = null;
            String slotId = adParams.getSlotId();
            // An empty or null slot id fails the load immediately, without creating an ad object.
            if (TextUtils.isEmpty(slotId)) {
                AdapterLogUtils.w(TAG, StringDecryptor.decrypt("joufstujujbm!mpbe!gbjm-tmpuJe!jt!ovmm"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("tmpuJe!jt!ovmm"));
                return;
            }
            WMAdSlot.Builder slotBuilder = new WMAdSlot.Builder().setSlotId(slotId).setMuted(isMuted);
            // Example: width 600 with height 0 leaves the size unset, so no size is passed to the
            // builder.
            if (adWidth > 0 && adHeight > 0) {
                slotBuilder.setAdSize(adWidth, adHeight);
            }
            wmAdInterstitial = new WMAdInterstitial(slotBuilder.builder(), this);
            // The outcome comes back through the listener methods below: onAdRequest reports
            // success, and onNoAd reports failure.
            wmAdInterstitial.load();
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("joufstujujbm!mpbe!gbjm-fssps!") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("fssps!") + e);
        }
    }


    /**
     * Bidding type 1 is treated as client bidding, which makes onAdRequest pass the eCPM along
     * with the load success.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The query runs on the pool and is waited on for at most 500 ms. A timeout, an
        // interruption, an error from the query or a null result all yield AD_IS_NOT_READY.
        Future submitFuture = ThreadUtils.runOnThreadPool(() -> queryAdReadyStatus());
        try {
            //查询广告是否就绪
            MediationConstant.AdIsReadyStatus result = (MediationConstant.AdIsReadyStatus) submitFuture.get(500L, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbm!jtSfbezDpoejujpo!gbjm-") + e);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdParams adSlotParams, AdRequest adParams) {
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("joufstujujbm!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        if (context == null) {//context不能为null
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbm!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("joufstujujbm!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        // The application context is kept, not the passed one, and it is later used for SDK init
        // in loadInterstitialAd.
        applicationContext = context.getApplicationContext();
        //加载广告
        ThreadUtils.runOnThreadPool(() -> prepareAndLoad(adSlotParams, adParams));
    }


    public void loadInterstitialAd(AdRequest adParams) {
        // This static check decides between loading now and first running SDK init from this
        // loader.
        if (GmAdapterSdk.isInitialized()) {//初始化成功后，请求广告
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!jt!sfbez"));
            doLoadAd(adParams);
        } else {//SDK未初始化则初始化
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!joju///"));
            // The new callback is stored before init so that onSuccess can verify it is still
            // current. The token and key come from constants rather than InitParams, and the extra
            // params map is null.
            wmiInitCallback = new SdkInitCallback(adParams);
            GmAdapterSdk.getInstance().init(StringDecryptor.decrypt("XNJoufstujujbmMpbefs"), applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null,wmiInitCallback);
        }
    }

    @Override
    public void onAdClose() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbm!poBeDmptf"));
        callInterstitialClosed();
    }

    @Override
    public void onAdRequest() {
        // A success callback that arrives with no ad object, for example after destroy, is
        // reported as a load failure.
        if (wmAdInterstitial != null) {
            try {
                if (isClientBidding()) {
                    double ecpm = wmAdInterstitial.getECPM();
                    AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("joufstujujbm!mpbe!tvddftt!") + ecpm);
                    // A negative eCPM is clamped: -1.5 is reported as 0.0, while 3.2 passes
                    // through unchanged.
                    callLoadSuccess(ecpm < 0.0 ? 0.0 : ecpm);
                } else {
                    AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("joufstujujbm!mpbe!tvddftt"));
                    callLoadSuccess();
                }
            } catch (Throwable e) {
                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbm!mpbe!gbjm-") + e);
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
            }
        } else {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbm!mpbe!gbjm-xnBeJoufstujujbm!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("XNBeJoufstujujbm!jt!ovmm"));
        }
    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbm!poDmjdl"));
        callInterstitialAdClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the pending callback makes an SDK init that finishes later skip its load, and
        // the ad itself is destroyed on the UI thread.
        wmiInitCallback = null;
        ThreadUtils.runOnUIThread(() -> destroyAd());
    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbm!poFyqptvsf"));
        callInterstitialShow();
    }

    @Override
    public void onNoAd(String error) {
        AdapterLogUtils.w(TAG, StringDecryptor.decrypt("joufstujujbm!poOpBe-") + error);
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, error);
    }

    @Override
    public void receiveBidResult(boolean win, double price, int lossReason, Map<String, Object> extraInfo) {
        // Base bookkeeping runs first. Only a win is forwarded to the SDK, with null info, and a
        // loss is just logged.
        super.receiveBidResult(win, price, lossReason, extraInfo);
        try {
            if (win) {//通知sdk成功竞价信息
                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("joufstujujbm!xpo!uijt!cje-qsjdf!jt!") + price);
                if (wmAdInterstitial != null) {
                    wmAdInterstitial.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("joufstujujbm!mptt!uijt!cje-sfbtpo!") + lossReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbm!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // isReadyCondition can block the calling thread for up to 500 ms. The show is posted to
        // the UI thread, and a not-ready ad is only logged, with no failure callback.
        if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            ThreadUtils.runOnUIThreadByThreadPool(() -> showInterstitial(activity));
        } else {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("joufstujujbm!tipx!gbjm-be!jt!opu!sfbez\""));
        }
    }


    /**
     * 接收sdk init回调
     */
    public class SdkInitCallback implements WMAdSdk.IInitCallback {
        /**
         * Holds the request of the load that started init, so that load can resume once the SDK is
         * ready.
         */
        public AdRequest adParams;

        public SdkInitCallback(AdRequest adParams) {
            this.adParams = adParams;
        }

        @Override
        public void onFail(String message) {
            // Unlike onSuccess, a failure is forwarded without checking whether this callback is
            // still current.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, message);
        }

        @Override
        public void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("beo!joju!tvddftt!)mpbeQpqvqBe*"));
            if (wmiInitCallback != this) {
                // The loader was destroyed, or a newer load took over, while init was pending.
                return;
            }
            doLoadAd(adParams);
        }
    }

}

/*
 * Connects a rewarded-video ad object to the mediation BaseLoader. load() checks the context,
 * keeps the application context and moves the work to a thread pool. There prepareAndLoad stores
 * size and orientation, and loadRewardVideoAd either builds the ad at once or first initializes
 * GmAdapterSdk with an InitCallback that later resumes doLoadAd. The ad reports back through the
 * XAdRewardVideoListener methods, each forwarding to a matching call* method of BaseLoader.
 * wmAdRewardVideo and wmiInitCallback are touched from the pool thread, the UI thread and SDK
 * callbacks. onDestroy clears the pending callback and destroys the ad on the UI thread.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import reward.BaseLoader;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import mediation.AdRequest;
import mediation.RewardInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import adapter.StringDecryptor;
import adapter.GmAdapterSdk;

import adslot.AdParams;

/**
 * 激励视频 聚合广告加载器
 */
public class WMRewardVideoLoader extends BaseLoader implements XAdRewardVideoListener {

    private static final String TAG = WMRewardVideoLoader.class.getSimpleName();

    /**
     * Holds the callback of the pending SDK initialization. InitCallback.onSuccess continues the
     * load only while it is still this same instance, so clearing or replacing this field stops a
     * pending init-driven load.
     */
    private InitCallback wmiInitCallback;

    //激励视频广告
    private WMAdRewardVideo wmAdRewardVideo;

    // 应用上下文引用
    private Context applicationContext;

    // 广告宽度
    private int adWidth;


    // 广告高度
    private int adHeight;

    /**
     * Orientation taken from AdParams; doLoadAd maps it to the slot's own orientation value.
     */
    private int mediaOrientation;

    /**
     * 销毁广告实例
     */
    private void destroyAd() {
        // Destroys the ad and nulls the field, so later isReadyCondition, receiveBidResult and
        // onAdLoad calls see no ad. A failure in destroy is only logged. onDestroy posts this
        // method to the UI thread.
        try {
            if (wmAdRewardVideo != null) {
                wmAdRewardVideo.destroy();
                wmAdRewardVideo = null;
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("sfxbse!eftuspz!gbjm-") + e);
        }
    }

    /**
     * 展示激励视频
     *
     * @param activity 展示广告的页面
     */
    private void showRewardVideo(Activity activity) {
        try {
            // Any exception from show, including one from a null ad, is only logged; no failure
            // callback reaches the caller.
            wmAdRewardVideo.show(activity);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!tipx!gbjm-") + e);
        }
    }

    /**
     * 准备并加载激励视频广告
     *
     * @param adRequest 广告请求
     */
    private void prepareAndLoad(AdParams adParams, AdRequest adRequest) {
        // Runs on the pool thread started by load(). Size and orientation are kept in fields
        // because doLoadAd may run later from InitCallback, once init finishes. Any exception,
        // such as from a null adParams, becomes a LOAD_ERROR failure.
        try {
            adWidth = adParams.getWidth();
            adHeight = adParams.getHeight();
            mediaOrientation = adParams.getOrientation();
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbse!beTmpuTj{f!") + adWidth + StringDecryptor.decrypt("!y!") + adHeight + StringDecryptor.decrypt("-psjfoubujpo!") + mediaOrientation);
            loadRewardVideoAd(adRequest);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
        }
    }

    /**
     * Builds the slot and starts the ad load. It is reached directly when the SDK is already
     * initialized, or from InitCallback.onSuccess. Clearing wmiInitCallback first means no other
     * pending init callback will start a second load.
     */
    public void doLoadAd(AdRequest adRequest) {
        try {
            wmiInitCallback = null;
            String slotId = adRequest.getSlotId();
            // A null or empty slot id fails the load before any ad object is created.
            if (TextUtils.isEmpty(slotId)) {
                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!mpbe!gbjm-tmpuJe!jt!fnquz"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("tmpuJe!jt!fnquz"));
                return;
            }
            // Example: mediaOrientation 2 gives slot orientation 1, while 1 or the field default 0
            // gives 2.
            int orientation = mediaOrientation == 2 ? 1 : 2;
            WMAdSlot.Builder builder = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .setOrientation(orientation);
            // Size is set only when both values are positive; for example 1080 x 0 leaves the slot
            // without a size.
            if (adWidth > 0 && adHeight > 0) {
                builder.setAdSize(adWidth, adHeight);
            }
            // The loader itself is passed as listener, so onAdLoad, onNoAd and the other callbacks
            // below arrive on this instance. Any exception in this method is reported as
            // LOAD_ERROR with the exception text.
            wmAdRewardVideo = new WMAdRewardVideo(builder.builder(), this);
            wmAdRewardVideo.load();
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!mpbe!gbjm-sfxbse!mpbe!gbjm!") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("sfxbse!mpbe!gbjm!") + e);
        }
    }

    /**
     * 是否客户端竞价
     *
     * @return 竞价类型是否为「客户端竞价」
     */
    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding; in that case onAdLoad sends the ad's ECPM with
        // the success callback.
        return getBiddingType() == 1;
    }

    /**
     * 检查广告就绪状态
     *
     * @return 广告就绪状态
     */
    @Override
    public AdIsReadyStatus isReadyCondition() {
        // The ready check runs on the thread pool, and the caller waits for it for at most 500 ms.
        Future<?> status = ThreadUtils.runOnThreadPool(new Callable<AdIsReadyStatus>() {
            @Override
            public AdIsReadyStatus call() {
                if (wmAdRewardVideo != null && wmAdRewardVideo.isReady()) {
                    return AdIsReadyStatus.AD_IS_READY;
                } else {
                    return AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });
        try {
            AdIsReadyStatus isReadyStatus = (AdIsReadyStatus) status.get(500, TimeUnit.MILLISECONDS);
            // A timeout, interruption, an exception in the check or a null result all give
            // AD_IS_NOT_READY instead of being thrown.
            return isReadyStatus != null ? isReadyStatus : AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!jtSfbezDpoejujpo!gbjm-") + e);
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * Checks the context on the caller's thread, then hands the rest to the pool so the caller is
     * not blocked by SDK init or ad creation.
     */
    @Override
    public void load(Context context, AdParams adParams, AdRequest adRequest) {
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("sfxbse!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        if (context == null) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("sfxbse!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        // Only the application context is kept; it is used later for the SDK init in
        // loadRewardVideoAd.
        applicationContext = context.getApplicationContext();
        ThreadUtils.runOnThreadPool(() -> prepareAndLoad(adParams, adRequest));
    }

    /**
     * 请求激励视频广告
     */
    public void loadRewardVideoAd(AdRequest adRequest) {
        // When the SDK is not initialized, init gets a fresh InitCallback stored in
        // wmiInitCallback. Its onSuccess calls doLoadAd with the same request, and its onFail
        // reports LOAD_ERROR.
        if (GmAdapterSdk.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!jt!sfbez"));
            doLoadAd(adRequest);
        } else {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!joju///"));
            wmiInitCallback = new InitCallback(adRequest);
            GmAdapterSdk.getInstance().init(StringDecryptor.decrypt("XNSfxbseWjefpMpbefs"), applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }

    @Override
    public void onAdClose() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbse!poBeDmptf"));
        callRewardVideoAdClosed();
    }

    @Override
    public void onAdLoad() {
        // A load callback with no ad instance, for example after onDestroy, is turned into a load
        // failure.
        if (wmAdRewardVideo != null) {
            try {
                if (isClientBidding()) {
                    //如果是客户端竞价，需要回传价格
                    double ecpm = wmAdRewardVideo.getECPM();
                    AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("sfxbse!mpbe!tvddftt!") + ecpm);
                    // A negative ECPM is clamped to 0.0; for example -1 is reported as 0.0, while
                    // 12.5 passes unchanged.
                    callLoadSuccess(ecpm < 0 ? 0.0 : ecpm);
                } else {
                    AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("sfxbse!mpbe!tvddftt"));
                    callLoadSuccess();
                }
                // The cache callback follows the success callback in both bidding branches.
                callAdVideoCache();
            } catch (Throwable e) {
                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!poBeMpbe!gbjm-") + e);
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
            }
        } else {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!poBeMpbe!gbjm-XNBeSfxbseWjefp!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("XNBeSfxbseWjefp!jt!ovmm"));
        }
    }

    /**
     * Left empty, so the start of a request is not forwarded.
     */
    @Override
    public void onAdRequest() {

    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbse!poDmjdl"));
        callRewardVideoAdClick();
    }

    @Override
    public void onDestroy() {
        // Clearing wmiInitCallback makes a pending InitCallback.onSuccess return without loading.
        // Ad destruction is posted to the UI thread.
        super.onDestroy();
        wmiInitCallback = null;
        //销毁广告实例
        ThreadUtils.runOnUIThread(this::destroyAd);
    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbse!poFyqptvsf"));
        callRewardVideoAdShow();
    }

    @Override
    public void onNoAd(String error) {
        AdapterLogUtils.w(TAG, StringDecryptor.decrypt("sfxbse!poOpBe-") + error);
        // A no-ad report maps to LOAD_ERROR and passes on the SDK's error text.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, error);
    }

    @Override
    public void onRewarded(boolean rewarded, Bundle bundle) {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbse!poSfxbsefe-jtSfxbseWbmje!") + rewarded);

        // The reward amount is always 0 and the name null, so only the verification flag and the
        // bundle contents carry information.
        callRewardVideoRewardVerify(new RewardInfo() {
            @Override
            public float getAmount() {
                return 0;
            }

            @Override
            public String getRewardName() {
                return null;
            }

            @Override
            public boolean rewardVerify() {
                return rewarded;
            }

            @Override
            public Map<String, Object> getCustomData() {
                //将 Bundle 中的数据直接透出，给到调用方
                try {
                    // A null bundle gives null. Otherwise every key is copied with its value into
                    // a new HashMap on each call. Any exception while reading is logged and also
                    // gives null.
                    if (bundle != null) {
                        Map<String, Object> map = new HashMap<>();
                        for (String key : bundle.keySet()) {
                            map.put(key, bundle.get(key));
                        }
                        return map;
                    }
                } catch (Throwable e) {
                    AdapterLogUtils.w(TAG, StringDecryptor.decrypt("sfxbse!hfuDvtupnEbub!gbjm-") + e);
                }

                return null;
            }
        });

    }

    @Override
    public void onVideoComplete() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbse!poWjefpDpnqmfuf"));
        callRewardVideoComplete();
    }

    @Override
    public void onVideoError(String error) {
        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!poWjefpFssps!") + error);
        // The error text is only logged; the forwarded callback carries no detail.
        callRewardVideoError();
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraParams) {
        // The base class handles the result first. Here a win only sends a win notification to the
        // ad, with no info, and a loss is only logged.
        super.receiveBidResult(win, winnerPrice, loseReason, extraParams);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("sfxbse!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (wmAdRewardVideo != null) {
                    wmAdRewardVideo.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("sfxbse!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!sfdfjwf!cje!gbjm-") + e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Readiness is checked on the caller's thread, which can block for up to 500 ms. Display
        // is then scheduled for the UI thread; if the ad is not ready, only an error is logged.
        if (isReadyCondition() == AdIsReadyStatus.AD_IS_READY) {
            ThreadUtils.runOnUIThreadByThreadPool(() -> showRewardVideo(activity));
        } else {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbse!tipx!gbjm-be!jt!opu!sfbez\""));
        }
    }

    /**
     * Carries SDK init completion back into the load. Comparing identity with wmiInitCallback
     * decides whether the result is still wanted.
     */
    public class InitCallback implements WMAdSdk.IInitCallback {

        /**
         * The request to resume once init succeeds.
         */
        public AdRequest request;

        public InitCallback(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onFail(String error) {
            // Failure is reported without the wmiInitCallback check that onSuccess makes.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, error);
        }

        @Override
        public void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("beo!joju!tvddftt!)mpbeSfxbseBe*"));
            if (wmiInitCallback != this) {
                // The loader was destroyed, or a newer load took over, while init was pending.
                return;
            }
            doLoadAd(request);
        }
    }
}

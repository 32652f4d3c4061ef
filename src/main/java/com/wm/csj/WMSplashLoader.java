/*
 * Connects a splash ad object to the mediation splash BaseLoader, following the same path as the
 * rewarded loader. load() keeps the application context and moves to a thread pool; prepareAndLoad
 * stores the size, and loadSplashAd loads at once or first initializes GmAdapterSdk through an
 * InitCallback that resumes doLoadAd. doLoadAd also copies two optional text fields from the
 * request's ext JSON into the slot. The load result arrives through onAdRequest and onNoAd. Show,
 * click and dismiss events go to BaseLoader, and showAd puts the ad into a caller-supplied
 * container after a bounded ready check. onDestroy cancels a pending init-driven load and destroys
 * the ad on the UI thread.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import splash.BaseLoader;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdSplashad;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.SplashBean;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import mediation.AdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import adapter.StringDecryptor;
import adapter.GmAdapterSdk;

import adslot.AdParams;

/**
 * 开屏 聚合广告加载器
 */
public class WMSplashLoader extends BaseLoader implements XAdSplashListener {

    private static final String TAG = WMSplashLoader.class.getSimpleName();

    /**
     * Callback of the pending SDK init. It only leads to a load while it is still stored here, so
     * nulling or replacing it cancels that load.
     */
    private InitCallback wmiInitCallback;

    /**
     * Set by doLoadAd and nulled by onDestroy before destruction is posted. Callbacks and the
     * ready check treat null as no ad.
     */
    private WMAdSplashad wmAdSplashAd;

    // 应用上下文引用
    private Context applicationContext;

    // 广告宽度
    private int adWidth = -1;

    // 广告高度
    private int adHeight = -1;

    /**
     * 展示开屏
     *
     * @param viewGroup ViewGroup 广告容器
     */
    private void showInContainer(ViewGroup viewGroup) {
        try {
            // A missing ad or container is only logged, naming which one was null; no callback
            // reaches the caller.
            if (wmAdSplashAd == null || viewGroup == null) {
                String reason = StringDecryptor.decrypt(wmAdSplashAd == null ? "tqmbti!tipx!gbjm-!xnBeTqmbtiBe!jt!ovmm" : "tqmbti!tipx!gbjm-!wjfxHspvq!jt!ovmm");
                AdapterLogUtils.e(TAG, reason);
                return;
            }
            // Any existing children are removed so the splash is the only content of the
            // container.
            viewGroup.removeAllViews();
            wmAdSplashAd.show(viewGroup);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!tipx!gbjm-") + e);
        }
    }

    /**
     * 销毁开屏
     */
    private static void destroySplashAd(WMAdSplashad splashAd) {
        // Takes the instance as a parameter, so it destroys the ad captured in onDestroy even
        // though the field has already been nulled.
        try {
            if (splashAd != null) {
                splashAd.destroy();
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("tqmbti!eftuspz!gbjm-") + e);
        }
    }

    /**
     * 准备并加载开屏广告
     *
     * @param adRequest 广告请求
     */
    private void prepareAndLoad(AdParams adParams, AdRequest adRequest) {
        // Runs on the pool thread started by load(). The size is kept in fields for doLoadAd,
        // which may run later from InitCallback. Any exception here becomes a LOAD_ERROR failure.
        try {
            adWidth = adParams.getWidth();
            adHeight = adParams.getHeight();
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("tqmbti!beTmpuTj{f!") + adWidth + StringDecryptor.decrypt("!y!") + adHeight);
            loadSplashAd(adRequest);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
        }
    }

    /**
     * Only the JSON step has its own try. Other exceptions propagate: when called through
     * prepareAndLoad, they become LOAD_ERROR there.
     */
    public void doLoadAd(AdRequest adRequest) {
        // Clearing the field means no other pending init callback will start another load.
        wmiInitCallback = null;
        String slotId = adRequest.getSlotId();
        // A null or empty slot id fails the load before any ad object exists.
        if (TextUtils.isEmpty(slotId)) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!mpbe!gbjm-tmpuJe!jt!fnquz"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("tmpuJe!jt!fnquz"));
            return;
        }
        WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(slotId);
        // Size is set only when both values are positive, so the default -1 leaves the slot
        // unsized unless AdParams gave positive values.
        if (adWidth > 0 && adHeight > 0) {
            builder.setAdSize(adWidth, adHeight);
        }
        //透传参数处理
        String extJson = adRequest.getExtJson();
        // The ext data is optional. Null or malformed JSON throws inside this try, is only logged,
        // and the load goes on without ext data.
        try {
            JSONObject extObj = new JSONObject(extJson);
            String tileName = extObj.optString(StringDecryptor.decrypt("xnUjumf"), "");
            String descName = extObj.optString(StringDecryptor.decrypt("xnEftd"), "");
            // Both values must be non-empty; for example a title with an empty description
            // attaches nothing.
            if (!TextUtils.isEmpty(tileName) && !TextUtils.isEmpty(descName)) {
                SplashBean splashBean = new SplashBean(tileName, descName);
                Map<String, Object> map = new HashMap<>();
                // The SplashBean travels in the slot's ext map under WMAdSlot.EXT_SPLASH_KEY.
                map.put(WMAdSlot.EXT_SPLASH_KEY, splashBean);
                builder.setExt(map);
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("tqmbti!dvtupn!ebub!sfbe!gbjm-") + e);
        }

        wmAdSplashAd = new WMAdSplashad();
        // The loader is passed as listener at load time, so onAdRequest, onNoAd and the display
        // callbacks below arrive here.
        wmAdSplashAd.load(builder.builder(), this);
    }

    /**
     * 是否客户端竞价
     *
     * @return 竞价类型是否为「客户端竞价」
     */
    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding; then onAdRequest reports the ad's ECPM with the
        // success callback.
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
                if (wmAdSplashAd != null && wmAdSplashAd.isReady()) {
                    return AdIsReadyStatus.AD_IS_READY;
                } else {
                    return AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });
        try {
            AdIsReadyStatus isReadyStatus = (AdIsReadyStatus) status.get(500, TimeUnit.MILLISECONDS);
            // A timeout, an exception or a null result all give AD_IS_NOT_READY instead of being
            // thrown.
            return isReadyStatus != null ? isReadyStatus : AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!jtSfbezDpoejujpo!gbjm-") + e);
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdParams adParams, AdRequest adRequest) {
        // Checks the context on the caller's thread and hands the rest to the pool, so the caller
        // is not blocked by init or ad creation.
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("tqmbti!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        if (context == null) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("tqmbti!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        // Only the application context is kept; it is used later for the SDK init in loadSplashAd.
        applicationContext = context.getApplicationContext();
        ThreadUtils.runOnThreadPool(() -> prepareAndLoad(adParams, adRequest));
    }

    /**
     * 加载开屏广告
     *
     * @param adRequest 广告请求
     */
    public void loadSplashAd(AdRequest adRequest) {
        // Without an initialized SDK, a fresh InitCallback is stored in wmiInitCallback and passed
        // to init. Its onSuccess resumes doLoadAd with the same request.
        if (GmAdapterSdk.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!jt!sfbez"));
            doLoadAd(adRequest);
        } else {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!joju///"));
            wmiInitCallback = new InitCallback(adRequest);
            GmAdapterSdk.getInstance().init(StringDecryptor.decrypt("XNTqmbtiMpbefs"), applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }

    @Override
    public void onAdDismissed() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbti!poBeEjtnjttfe"));
        callSplashAdDismiss();
    }

    /**
     * For splash, load success is reported from this callback. Unlike the rewarded loader, no
     * cache callback follows.
     */
    @Override
    public void onAdRequest() {
        if (wmAdSplashAd != null) {
            try {
                if (isClientBidding()) {
                    //如果是客户端竞价，需要回传价格
                    double ecpm = wmAdSplashAd.getECPM();
                    AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("tqmbti!mpbe!tvddftt!") + ecpm);
                    // A negative ECPM is clamped to 0.0; for example -3 is reported as 0.0, while
                    // 8.0 passes unchanged.
                    callLoadSuccess(ecpm < 0 ? 0.0 : ecpm);
                } else {
                    AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("tqmbti!mpbe!tvddftt"));
                    callLoadSuccess();
                }
            } catch (Throwable e) {
                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!mpbe!gbjm-") + e);
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
            }
        } else {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!mpbe!gbjm-tqmbtiBe!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("TqmbtiBe\u5e7b\u8abb\ufffd"));
        }
    }

    /**
     * Left empty, so the start of zoom-out is not forwarded.
     */
    @Override
    public void onAdZoomOut() {

    }

    @Override
    public void onAdZoomOutClick() {
        // A click on the zoomed-out ad is reported as an ordinary splash click.
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbti!poBe[ppnPvuDmjdl"));
        callSplashAdClicked();
    }

    @Override
    public void onAdZoomOutDismissed() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbti!poBe[ppnPvuEjtnjttfe"));
        // Dismissal of the zoomed-out ad is reported as an ordinary splash dismiss.
        callSplashAdDismiss();
    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbti!poDmjdl"));
        callSplashAdClicked();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling wmiInitCallback makes a pending InitCallback.onSuccess return without loading.
        // The ad is captured and the field nulled before posting, so callbacks arriving meanwhile
        // see no ad.
        wmiInitCallback = null;
        //销毁广告实例
        if (wmAdSplashAd != null) {
            WMAdSplashad splashAd = this.wmAdSplashAd;
            wmAdSplashAd = null;
            ThreadUtils.runOnUIThread(() -> destroySplashAd(splashAd));
        }
    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbti!poFyqptvsf"));
        callSplashAdShow();
    }

    @Override
    public void onNoAd(String error) {
        AdapterLogUtils.w(TAG, StringDecryptor.decrypt("tqmbti!poOpBe-") + error);
        // A no-ad report maps to LOAD_ERROR and passes on the SDK's error text.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, error);
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraParams) {
        // The base class handles the result first. A win then sends a win notification with no
        // info, and a loss is only logged.
        super.receiveBidResult(win, winnerPrice, loseReason, extraParams);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("tqmbti!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (wmAdSplashAd != null) {
                    wmAdSplashAd.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("tqmbti!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

    /**
     * 展示开屏广告
     *
     * @param viewGroup ViewGroup 广告容器
     */
    @Override
    public void showAd(ViewGroup viewGroup) {
        // Readiness is checked on the caller's thread, which can block for up to 500 ms. The
        // container work is then scheduled for the UI thread; if the ad is not ready, only an
        // error is logged.
        if (isReadyCondition() == AdIsReadyStatus.AD_IS_READY) {
            ThreadUtils.runOnUIThreadByThreadPool(() -> showInContainer(viewGroup));
        } else {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbti!tipx!gbjm-be!jt!opu!sfbez\""));
        }
    }

    /**
     * Carries SDK init completion back into the load. Identity with wmiInitCallback decides
     * whether the result is still wanted.
     */
    public class InitCallback implements WMAdSdk.IInitCallback {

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
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("beo!joju!tvddftt!)mpbeTqmbtiBe*"));
            if (wmiInitCallback != this) {
                // The loader was destroyed, or a newer load took over, while init was pending.
                return;
            }
            doLoadAd(request);
        }
    }

}

/*
 * Loads one native feed ad for the mediation layer, either template-rendered or self-rendered,
 * through the WM SDK. load stores the slot parameters and the application context, then moves the
 * work to a thread pool. loadExpressNativeAd either calls doLoadAd at once or first starts the
 * adapter SDK's init, with a NativeInitCallback that resumes doLoadAd on success. doLoadAd checks
 * the slot id and picks loadExpressAd or loadNativeAd by render type, reading sizes from mAdSlot.
 * Each path builds a WMAdSlot and creates an SDK ad object whose listener wraps the result in an
 * adapter, prices it under client bidding and reports success or failure. Later click, exposure
 * and render events go to that wrapper.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.ArrayList;
import java.util.List;

import adapter.StringDecryptor;
import adapter.GmAdapterSdk;

import app.adapter.NativeAdAdapter;
import app.adapter.NativeExpressAdapter;

import adslot.AdParams;
import mediation.AdRequest;
import mediation.CustomNativeLoader;

/**
 * 原生信息流Loader，支持模板渲染与自渲染
 */

public class WMNativeLoader extends CustomNativeLoader {
    private static final String TAG = WMNativeLoader.class.getSimpleName();
    /**
     * Wrapper handed to mediation on a successful template load; later render, click and exposure
     * events from the express listener are routed to it, and are only logged while it is still
     * null.
     */
    private NativeExpressAdapter wmExpressAd;
    /**
     * Wrapper handed to mediation on a successful self-render load; the native listener's click
     * and exposure events go to it once it exists.
     */
    private NativeAdAdapter wmNativeAd;
    /**
     * The express listener reads this field in onAdRequest, both to build the wrapper and to read
     * the eCPM.
     */
    private WMAdNativeExpress wmAdNativeExpress;
    private String slotId;
    private Context applicationContext;
    /**
     * Copied from mAdSlot in doLoadAd and read by loadExpressAd; the image sizes below are filled
     * and read the same way for loadNativeAd.
     */
    private int expressViewAcceptedWidth;
    private int expressViewAcceptedHeight;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;
    private WMAdNativePot wmAdNativePot;
    //初始化监听器
    private NativeInitCallback wmiInitCallback;

    /**
     * Set in load before the work leaves the caller's thread; doLoadAd reads sizes from it, so
     * every load path depends on load having stored it first.
     */
    private AdParams mAdSlot;

    /**
     * Runs on the pool thread and turns any Throwable from starting init or from the load itself
     * into a load failure, so it does not escape the pool thread.
     */
    private void tryLoadExpressNativeAd(AdRequest callback) {
        try {
            loadExpressNativeAd(callback);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf'fyqsftt!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
        }
    }

    public void doLoadAd(AdRequest callback) {
        try {
            // Clearing the token here means an init callback still pending from an earlier call
            // sees a mismatch in onSuccess and returns instead of starting a second load.
            wmiInitCallback = null;
            slotId = callback.getSlotId();
            if (TextUtils.isEmpty(slotId)) {
                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf'fyqsftt!mpbe!gbjm-tmpuJe!jt!fnquz"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("tmpuJe!jt!fnquz"));
                return;
            }

            // The render type decides the path; a slot that is neither template nor self-render
            // fails at once with a load error.
            if (isExpressRender()) {
                // The cast narrows the slot's template size to int before it is logged and passed
                // to the SDK.
                expressViewAcceptedWidth = (int) mAdSlot.getExpressWidth();
                expressViewAcceptedHeight = (int) mAdSlot.getExpressHeight();
                AdapterLogUtils.d(TAG, StringDecryptor.decrypt("fyqsftt!beTmpuTj{f!") + expressViewAcceptedWidth + StringDecryptor.decrypt("!y!") + expressViewAcceptedHeight);
                loadExpressAd();
            } else if (isNativeAd()) {
                imageAcceptedWidth = mAdSlot.getWidth();
                imageAcceptedHeight = mAdSlot.getHeight();
                AdapterLogUtils.d(TAG, StringDecryptor.decrypt("obujwf!beTmpuTj{f!") + imageAcceptedWidth + StringDecryptor.decrypt("!y!") + imageAcceptedHeight);
                loadNativeAd();
            } else {
                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf'fyqsftt!mpbe!gbjm-volopxo!sfoefs!uzqf"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("volopxo!sfoefs!uzqf"));
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf'fyqsftt!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("obujwf'fyqsftt!mpbe!gbjm-") + e);
        }
    }

    /**
     * When getBiddingType() returns 1, both load listeners read the SDK eCPM and set it as the
     * wrapper's bidding price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, AdParams adSlot, AdRequest callback) {
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("obujwf'fyqsftt!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        // A null context fails before mAdSlot or applicationContext is assigned, so nothing from
        // this call is kept.
        if (context == null) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf'fyqsftt!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecryptor.decrypt("obujwf'fyqsftt!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        mAdSlot = adSlot;
        // Only the application context is kept, so the loader holds no reference to the caller's
        // own context.
        applicationContext = context.getApplicationContext();

        // load returns right away; the outcome reaches mediation later through callLoadSuccess or
        // callLoadFail.
        ThreadUtils.runOnThreadPool(() -> tryLoadExpressNativeAd(callback));
    }

    /**
     * 加载模板广告
     */
    public void loadExpressAd() {
        try {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("fyqsftt!mpbejoh"));
            WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(slotId);
            // Zero passes this check, so a 0 x 0 slot still calls setAdSize here, whereas
            // loadNativeAd passes the size only when both values are positive.
            if (expressViewAcceptedWidth >= 0 && expressViewAcceptedHeight >= 0) {
                builder.setAdSize(expressViewAcceptedWidth, expressViewAcceptedHeight);
            }
            wmAdNativeExpress = new WMAdNativeExpress(builder.builder(), new XAdNativeExpressListener() {

                @Override
                public void onAdRequest() {
                    // This is the template success path: the SDK object is wrapped, priced if
                    // bidding, and sent to mediation as a one-item list.
                    try {
                        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("fyqsftt!poBeSfrvftu"));
                        List ads = new ArrayList<>();
                        wmExpressAd = new NativeExpressAdapter(wmAdNativeExpress);
                        if (isClientBidding()) {
                            double ecpm = wmAdNativeExpress.getECPM();
                            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("fyqsftt!mpbe!tvddftt!") + ecpm);
                            // A negative eCPM is clamped, so a reported -1 becomes a price of 0
                            // before setBiddingPrice.
                            if (ecpm < 0) {
                                ecpm = 0;
                            }
                            wmExpressAd.setBiddingPrice(ecpm);
                        } else {
                            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("fyqsftt!mpbe!tvddftt"));
                        }
                        ads.add(wmExpressAd);
                        callLoadSuccess(ads);
                    } catch (Throwable e) {
                        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("fyqsftt!poBeSfrvftu!gbjm-") + e);
                        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
                    }
                }

                @Override
                public void onNoAd(String code) {
                    AdapterLogUtils.w(TAG, StringDecryptor.decrypt("fyqsftt!poOpBe-") + code);
                    callLoadFail(WMGMAdapterConstant.LOAD_ERROR, code);
                }


                @Override
                public void onRenderSuccess(View view, int width, int height) {
                    // The rendered view and its size are bound to the wrapper so it can supply
                    // them to mediation; without a wrapper the view is dropped.
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("fyqsftt!poSfoefsTvddftt"));
                        wmExpressAd.bindExpressView(view, width, height);
                    } else {
                        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("fyqsftt!poSfoefsTvddftt!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

                @Override
                public void onClick() {
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("fyqsftt!poDmjdl"));
                        wmExpressAd.callAdClick();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("fyqsftt!poDmjdl!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

                @Override
                public void onExposure() {
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("fyqsftt!poFyqptvsf"));
                        wmExpressAd.callAdShow();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("fyqsftt!poFyqptvsf!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

                // Close and video-flag events are ignored for template ads.
                @Override
                public void onAdClose() {

                }

                @Override
                public void onADIsVideo(boolean isVideo) {

                }
            });

        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("fyqsftt!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
        }
    }

    public void loadExpressNativeAd(AdRequest callback) {
        // Loads directly once the adapter SDK reports initialized; otherwise the load is deferred
        // until the init callback fires.
        if (GmAdapterSdk.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!jt!sfbez"));
            doLoadAd(callback);
        } else {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!joju///"));
            // The new callback becomes the current token; onSuccess runs doLoadAd only if this
            // same instance is still stored when init finishes.
            wmiInitCallback = new NativeInitCallback(callback);
            //当前渠道初始化
            GmAdapterSdk.getInstance().init(StringDecryptor.decrypt("XNObujwfMpbefs"),
                    applicationContext,
                    WMGMAdapterConstant.appToken,
                    WMGMAdapterConstant.appKey,
                    null,
                    wmiInitCallback);
        }
    }

    /**
     * 加载原生广告
     */
    public void loadNativeAd() {
        try {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("obujwf!mpbejoh"));
            WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(slotId);
            // The size is passed only when both values are positive; otherwise the slot carries
            // just the slot id.
            if (imageAcceptedWidth > 0 && imageAcceptedHeight > 0) {
                builder.setAdSize(imageAcceptedWidth, imageAcceptedHeight);
            }
            wmAdNativePot = new WMAdNativePot(builder.builder(), new XAdNativePotListener() {

                // Self-render success is reported from onNativePresent, so this request event does
                // nothing here.
                @Override
                public void onAdRequest() {

                }

                @Override
                public void onNoAd(String code) {
                    AdapterLogUtils.w(TAG, StringDecryptor.decrypt("obujwf!poOpBe-") + code);
                    callLoadFail(WMGMAdapterConstant.LOAD_ERROR, code);
                }

                @Override
                public void onNativePresent(NativeWMResponse nativeResponse) {
                    AdapterLogUtils.d(TAG, StringDecryptor.decrypt("obujwf!poObujwfQsftfou"));
                    try {
                        List ads = new ArrayList<>();
                        wmNativeAd = new NativeAdAdapter(wmAdNativePot, nativeResponse);
                        if (isClientBidding()) {
                            double ecpm = wmAdNativePot.getECPM();
                            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("obujwf!mpbe!tvddftt!") + ecpm);
                            if (ecpm < 0) {
                                ecpm = 0;
                            }
                            wmNativeAd.setBiddingPrice(ecpm);
                        } else {
                            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("obujwf!mpbe!tvddftt"));
                        }
                        ads.add(wmNativeAd);
                        callLoadSuccess(ads);
                    } catch (Throwable e) {
                        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf!poObujwfQsftfou!gbjm-") + e);
                        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
                    }
                }

                @Override
                public void onClick() {
                    if (wmNativeAd != null) {
                        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("obujwf!poDmjdl"));
                        wmNativeAd.callAdClick();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf!poDmjdl!gbjm-XNObujwfBe!jt!ovmm"));
                    }
                }

                @Override
                public void onExposure() {
                    if (wmNativeAd != null) {
                        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("obujwf!poFyqptvsf"));
                        wmNativeAd.callAdShow();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf!poFyqptvsf!gbjm-XNObujwfBe!jt!ovmm"));
                    }

                }
            });

        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("obujwf!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        // Dropping the token makes a pending init success return without loading for this
        // destroyed loader.
        super.onDestroy();
        wmiInitCallback = null;

    }

    /**
     * 初始化回调
     */
    public class NativeInitCallback implements WMAdSdk.IInitCallback {

        /**
         * The mediation request saved at init time, so the deferred doLoadAd uses the same slot id
         * as the original call.
         */
        public AdRequest loadCallback;

        public NativeInitCallback(AdRequest loadCallback) {
            this.loadCallback = loadCallback;
        }

        /**
         * Resumes the deferred load only for the current token; doLoadAd then clears the token
         * itself.
         */
        @Override
        public void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("beo!joju!tvddftt!)mpbeObujwfBe*"));
            if (wmiInitCallback != this) {
                // The loader was destroyed, or a newer load took over, while init was pending.
                return;
            }
            doLoadAd(loadCallback);
        }

        /**
         * An init failure is reported to mediation as a load error carrying the SDK's message.
         */
        @Override
        public void onFail(String msg) {
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, msg);
        }
    }

}

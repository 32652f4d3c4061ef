/*
 * Adapts a native ad and its response from the ad SDK to the mediation base class. The constructor
 * copies title, description, icon, action type, app details and media sizes from the response's
 * base info into base class setters. registerView moves the caller's views into an SDK-built
 * container and attaches video or HTML media, while download and video callbacks are forwarded to
 * the base class. The readiness check runs off the calling thread with a timeout. onDestroy clears
 * every instance reference on the UI thread, after which registerView does nothing and the
 * readiness check reports not ready.
 */
package app.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.nativepot.WMVideoBean;
import com.talnobex.common.nativepot.WMVideoListener;
import com.talnobex.common.nativepot.WMVideoOption;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import adapter.StringDecryptor;

import mediation.MediationAdapterBase;

import ads.AppInfo;
import ads.DisplayConfig;

public class NativeAdAdapter extends MediationAdapterBase {
    public static final String TAG = StringDecryptor.decode("XNObujwfBe");
    /**
     * Set by the constructor and nulled by onDestroy. Most methods null-check these fields, but
     * fillAdInfo only relies on the constructor's nativeAd check, so a null response there throws
     * inside its try and is just logged.
     */
    public WMAdNativePot nativeAd;
    public NativeWMResponse response;
    /**
     * Holds the video view built for video material in registerView; it is cleared in onDestroy.
     */
    public WMVideoBean videoBean;
    /**
     * Attached to the response only for download-type ads that carry app info (see fillAdInfo). It
     * forwards SDK download events to the base class, passing zeros and empty strings because
     * these SDK callbacks supply no byte counts or file names; dialog and resume events are
     * ignored.
     */
    public IWMAppDownloadListener downloadListener = new IWMAppDownloadListener() {
        public void onDownloadDialogShow() {
        }

        public void onDownloadDialogDismiss() {
        }

        public void handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        }

        // The single progress value is passed as both arguments of callVideoProgressUpdate.
        public void onProgressUpdate(int progress) {
            NativeAdAdapter.this.callVideoProgressUpdate(progress, progress);
        }

        public void onDownloadStarted() {
            NativeAdAdapter.this.callOnDownloadActive(0, 0);
        }

        public void onDownloadPaused() {
            NativeAdAdapter.this.callOnDownloadPaused(0, 0, "", "");
        }

        public void onDownloadFinished() {
            NativeAdAdapter.this.callOnDownloadFinished(0, "", "");
        }

        public void onDownloadFailed() {
            NativeAdAdapter.this.callOnDownloadFailed(0, 0, "", "");
        }

        public void onDownloadResumed() {
        }
    };
    /**
     * Passed to buildVideoView in registerView. Start, completion and error are forwarded and stop
     * is ignored; errors carry the adapter's load error code plus the SDK message.
     */
    public WMVideoListener videoListener = new WMVideoListener() {
        public void onStart() {
            NativeAdAdapter.this.callVideoStart();
        }

        public void onComplete() {
            NativeAdAdapter.this.callVideoCompleted();
        }

        public void onError(String message) {
            NativeAdAdapter.this.callVideoError(WMGMAdapterConstant.LOAD_ERROR, message);
        }

        public void onStop() {
        }
    };

    /**
     * With a null nativeAd, neither the non-express flag nor any ad info is set here.
     */
    public NativeAdAdapter(WMAdNativePot nativeAd, NativeWMResponse response) {
        this.nativeAd = nativeAd;
        this.response = response;
        if (nativeAd != null) {
            setExpressAd(false);
            fillAdInfo();
        }
    }

    /**
     * Not ready unless the native ad exists, reports itself ready and a response is present. It is
     * called from the thread pool by isReadyCondition.
     */
    private MediationConstant.AdIsReadyStatus isAdReady() {
        if (this.nativeAd == null || !this.nativeAd.isReady() || this.response == null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    /**
     * Only reached from fillAdInfo for download ads with app info, so other ads never receive
     * download events.
     */
    public void bindDownloadListener() {
        if (this.response != null) {
            this.response.setAppDownloadListener(this.downloadListener);
        }
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The readiness check runs on the thread pool; wait at most 500 ms for it
        Future runOnThreadPool = ThreadUtils.runOnThreadPool(() -> NativeAdAdapter.this.isAdReady());
        try {
            // A timeout, interruption or failure of the pooled check lands in the catch below and
            // yields not ready, as does a null result.
            MediationConstant.AdIsReadyStatus mediationConstant$AdIsReadyStatus = (MediationConstant.AdIsReadyStatus) runOnThreadPool.get(500, TimeUnit.MILLISECONDS);
            return mediationConstant$AdIsReadyStatus == null ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY : mediationConstant$AdIsReadyStatus;
        } catch (Throwable th) {
            AdapterLogUtils.e(TAG, StringDecryptor.decode("obujwf!jtSfbezDpoejujpo!gbjm-") + th);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * Base cleanup runs first on the calling thread. The SDK destroy and the reference clearing
     * are posted to the UI thread, so they happen later, and any failure there is only logged.
     */
    public void onDestroy() {
        super.onDestroy();
        ThreadUtils.runOnUIThread(new Runnable() {
            public void run() {
                try {
                    if (NativeAdAdapter.this.nativeAd != null) {
                        NativeAdAdapter.this.nativeAd.destroy();
                        NativeAdAdapter.this.nativeAd = null;
                    }
                    // These references are cleared even when nativeAd was already null.
                    NativeAdAdapter.this.videoBean = null;
                    NativeAdAdapter.this.response = null;
                    NativeAdAdapter.this.downloadListener = null;
                    NativeAdAdapter.this.videoListener = null;
                } catch (Throwable th) {
                    AdapterLogUtils.w(NativeAdAdapter.TAG, StringDecryptor.decode("obujwf!eftuspz!gbjm-") + th);
                }
            }
        });
    }

    /**
     * The base class is told first. On a win the SDK gets a win notification with no extra info;
     * on a loss only the reason is logged. winnerPrice and extraParams are used only for logging
     * and the base call.
     */
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraParams) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraParams);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decode("obujwf!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (this.nativeAd != null) {
                    this.nativeAd.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decode("obujwf!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable th) {
            AdapterLogUtils.e(TAG, StringDecryptor.decode("obujwf!sfdfjwf!cje!sftvmu!gbjm-") + th);
        }
    }

    /**
     * Called once from the constructor. Interaction type picks the action text and interaction
     * code (4 for download, 3 otherwise), and material type picks image mode and sizes. Any
     * exception, such as a null response or base info, is caught and logged, leaving whatever
     * fields were already set.
     */
    public void fillAdInfo() {
        try {
            AdBaseInfo baseInfo = this.response.getBaseInfo();
            setTitle(baseInfo.getTitle());
            setDescription(baseInfo.getDesc());
            setIconUrl(baseInfo.getIconURL());
            switch (baseInfo.getInteractionType()) {
                case DOWNLOAD:
                    setActionText(StringDecryptor.decode("\u8b0c\u63b4\u5e4c\u9fbe"));
                    setInteractionType(4);
                    // Without app info the ad is still a download ad, but no source, app info or
                    // download listener is set.
                    AdBaseInfo.WMDownloadAppInfo downloadAppInfo = baseInfo.getDownloadAppInfo();
                    if (downloadAppInfo != null) {
                        setSource(downloadAppInfo.getAppName());
                        AppInfo appInfo = new AppInfo();
                        appInfo.setAppName(downloadAppInfo.getAppName());
                        appInfo.setFunctionDescUrl(downloadAppInfo.getAppDescUrl());
                        appInfo.setAuthorName(downloadAppInfo.getAppDeveloper());
                        appInfo.setVersionName(downloadAppInfo.getAppVersion());
                        appInfo.setPermissionsUrl(downloadAppInfo.getPermissionUrl());
                        appInfo.setPrivacyAgreement(downloadAppInfo.getPrivacyUrl());
                        appInfo.setPackageSizeBytes(downloadAppInfo.getAppSize());
                        setNativeAdAppInfo(appInfo);
                        bindDownloadListener();
                        break;
                    }
                    break;
                default:
                    setActionText(StringDecryptor.decode("\u7826\u874c\u9c27\u7106"));
                    setInteractionType(3);
                    break;
            }
            // NORMAL uses mode 3 with one image, taken from getImageUrl or else the first entry of
            // getImageUrls. VIDEO and HTML share mode 5, and a missing video size falls back to
            // the picture size, which then also sets the image size. Any other type sets mode -1.
            switch (baseInfo.getMaterialType()) {
                case NORMAL:
                    if (!TextUtils.isEmpty(baseInfo.getImageUrl())) {
                        setAdImageMode(3);
                        setImageUrl(baseInfo.getImageUrl());
                        setImageWidth(baseInfo.getPictureWidth());
                    } else if (baseInfo.getImageUrls() != null && !baseInfo.getImageUrls().isEmpty()) {
                        setAdImageMode(3);
                        setImageUrl(baseInfo.getImageUrls().get(0));
                        setImageWidth(baseInfo.getPictureWidth());
                    } else {
                        // With no image at all, image mode, URL, width and height are all left
                        // unset.
                        return;
                    }
                    setImageHeight(baseInfo.getPictureHeight());
                    return;
                case VIDEO:
                case HTML:
                    if (!TextUtils.isEmpty(baseInfo.getImageUrl())) {
                        setImageUrl(baseInfo.getImageUrl());
                    } else if (baseInfo.getImageUrls() != null && !baseInfo.getImageUrls().isEmpty()) {
                        setImageUrl(baseInfo.getImageUrls().get(0));
                    }
                    // Example: video width 0 and picture width 720 set both video and image width
                    // to 720. If both are 0, only an error is logged and no width is set.
                    if (baseInfo.getVideoWidth() > 0) {
                        setVideoWidth(baseInfo.getVideoWidth());
                    } else if (baseInfo.getPictureWidth() > 0) {
                        setVideoWidth(baseInfo.getPictureWidth());
                        setImageWidth(baseInfo.getPictureWidth());
                    } else {
                        AdapterLogUtils.e(TAG, StringDecryptor.decode("obujwf!wjefp!xjeui!tj{f!jowbmje"));
                    }
                    if (baseInfo.getVideoHeight() > 0) {
                        setVideoHeight(baseInfo.getVideoHeight());
                    } else if (baseInfo.getPictureHeight() > 0) {
                        setVideoHeight(baseInfo.getPictureHeight());
                        setImageHeight(baseInfo.getPictureHeight());
                    } else {
                        AdapterLogUtils.w(TAG, StringDecryptor.decode("obujwf!wjefp!ifjhiu!tj{f!jowbmje"));
                    }
                    // Mode 5 is set even when no size was found.
                    setAdImageMode(5);
                    return;
                default:
                    setAdImageMode(-1);
                    return;
            }
        } catch (Throwable th) {
            AdapterLogUtils.e(TAG, StringDecryptor.decode("obujwf!cvjmeBeCbtfJogp!gbjm-") + th);
        }
    }

    /**
     * Base registration runs synchronously. The SDK binding is posted through the thread pool to
     * the UI thread, so it completes after this method returns and is skipped if onDestroy has
     * already cleared the response.
     */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
            List<View> directDownloadViews, DisplayConfig displayConfig) {
        super.registerView(activity, container, clickViews, creativeViews, directDownloadViews, displayConfig);
        AdapterLogUtils.w(TAG, StringDecryptor.decode("sfhjtufsWjfx!nfejbBeDpoubjofs!>!") + container);
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            public void run() {
                if (NativeAdAdapter.this.response != null) {
                    try {
                        ViewGroup buildContainer = NativeAdAdapter.this.response.buildContainer();
                        // Move the caller's child views into the container built by the ad SDK
                        while (container.getChildCount() > 0) {
                            View childAt = container.getChildAt(0);
                            // Removing index 0 on each pass drains the caller's container; each
                            // child keeps its own layout params when re-added.
                            container.removeViewInLayout(childAt);
                            if (childAt != null) {
                                buildContainer.addView(childAt, childAt.getLayoutParams());
                            }
                        }
                        container.removeAllViews();
                        NativeAdAdapter.this.response.bindToAdContainer(container, buildContainer);
                        switch (NativeAdAdapter.this.response.getBaseInfo().getMaterialType()) {
                            case VIDEO:
                                // The media slot is looked up by displayConfig.mediaViewId inside
                                // the SDK-built container, which now holds the moved views. If it
                                // is absent, addView throws, the error is logged, and click
                                // registration and the show notification are skipped.
                                FrameLayout frameLayout = buildContainer.findViewById(displayConfig.mediaViewId);
                                WMVideoOption videoOption = new WMVideoOption();
                                // The video autoplays muted, and the built video is kept in
                                // videoBean.
                                videoOption.setAutoPlay(true);
                                videoOption.setSilence(true);
                                NativeAdAdapter.this.videoBean = NativeAdAdapter.this.response.buildVideoView(videoOption, NativeAdAdapter.this.videoListener);
                                frameLayout.addView(NativeAdAdapter.this.videoBean.getVideoView());
                                break;
                            case HTML:
                                ((FrameLayout) buildContainer.findViewById(displayConfig.mediaViewId)).addView(NativeAdAdapter.this.response.buildHtmlView().getView());
                                break;
                            case NORMAL:
                                break;
                            default:
                                AdapterLogUtils.e(NativeAdAdapter.TAG, StringDecryptor.decode("obujwf!sfhjtufsWjfx!gbjm-volopxo!nbufsjbm!uzqf"));
                                break;
                        }
                        // Creative views are appended to the caller's clickViews list in place. If
                        // either list is null, nothing is merged and clickViews is passed as is.
                        if (!(clickViews == null || creativeViews == null)) {
                            clickViews.addAll(creativeViews);
                        }
                        NativeAdAdapter.this.response.registerClickableViews(clickViews);
                        // The show notification follows click registration and is sent only if
                        // every earlier step succeeded.
                        NativeAdAdapter.this.response.notifyAdViewShow();
                    } catch (Throwable th) {
                        AdapterLogUtils.e(NativeAdAdapter.TAG, StringDecryptor.decode("obujwf!sfhjtufsWjfx!gbjm-") + th);
                    }
                }
            }
        });
    }
}

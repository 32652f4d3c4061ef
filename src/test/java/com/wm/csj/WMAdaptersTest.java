/*
 * Robolectric tests for the WM mediation adapters: the init, splash, native (express and
 * self-render), reward video and interstitial loaders, each driven through the host callback
 * listener. Every host call is recorded by method name in calls and its arguments in lastArgs.
 * Tests check which events arrived and read results from the last arguments. reset clears the
 * static state of GmAdapterSdk, WMGMAdapterConstant and WMAdSdk and builds a new activity, and
 * WMAdSdk.ecpm and noFill choose what the fake network returns. Loads finish asynchronously, so
 * tests wait with awaitCall before checking.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import adapter.GmAdapterSdk;
import adslot.AdParams;
import ads.DisplayConfig;
import app.adapter.NativeAdAdapter;
import app.adapter.NativeExpressAdapter;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdBase;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.wm.csj.constants.WMGMAdapterConstant;
import config.InitParams;
import mediation.AdRequest;
import mediation.HostCallbacks;
import mediation.RewardInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WMAdaptersTest {
    /**
     * Synchronized because callbacks can arrive from worker threads while the test thread reads
     * the list.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * Only the newest arguments for each method are kept; a repeated call overwrites the earlier
     * entry.
     */
    private final Map<String, Object[]> lastArgs = Collections.synchronizedMap(new HashMap<>());
    private final HostCallbacks.Listener host = (method, args) -> {
        calls.add(method);
        lastArgs.put(method, args);
    };
    private Activity activity;

    @Before
    public void reset() {
        // Static init state would otherwise carry over between tests and skip the first-time init
        // path.
        GmAdapterSdk.initialized = false;
        GmAdapterSdk.instance = null;
        WMGMAdapterConstant.appToken = "token";
        WMGMAdapterConstant.appKey = "key";
        WMAdSdk.ecpm = 0;
        WMAdSdk.noFill = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The adapters work on a thread pool and the network answers on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 5 ms, about five seconds; the extra idle after the loop runs
        // anything posted in the final round before the check.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the adapter", done.getAsBoolean());
    }

    private void awaitCall(String method) throws InterruptedException {
        await(() -> calls.contains(method));
    }

    @Test
    public void initReportsSuccessOnceAndRefusesEmptyCredentials() throws Exception {
        WMInitLoader init = new WMInitLoader();
        init.setUp(host, 0, 0);
        init.initializeADN(activity, new InitParams("token", "key"), new HashMap<>());
        awaitCall("callInitSuccess");
        assertTrue(GmAdapterSdk.isInitialized());
        // A second initializeADN on an SDK that is already initialised must not report
        // callInitSuccess again.
        init.initializeADN(activity, new InitParams("token", "key"), new HashMap<>());
        // The short pause gives a stray second callback time to arrive before the count is taken.
        Thread.sleep(50);
        assertEquals(1, Collections.frequency(calls, "callInitSuccess"));

        GmAdapterSdk.initialized = false;
        String[] failure = new String[1];
        // An empty first credential makes init fail right away through onFail, so failure[0] is
        // set without waiting and is checked for its fixed message text.
        GmAdapterSdk.getInstance().init("WM", activity, "", "key", null, new WMAdSdk.IInitCallback() {
            @Override
            public void onSuccess() {
                failure[0] = "succeeded";
            }

            @Override
            public void onFail(String message) {
                failure[0] = message;
            }
        });
        assertTrue(failure[0].contains("uplfo!jt!ovmm"));
        assertFalse(GmAdapterSdk.isInitialized());
        WMInitLoader refused = new WMInitLoader();
        refused.setUp(host, 0, 0);
        // doInitializeADN with an empty second credential leaves the loader uninitialised.
        refused.doInitializeADN(activity, new InitParams("token", ""), null);
        assertFalse(refused.isInit());
    }

    @Test
    public void applyConfigCopiesKnownKeysAndKeepsEarlierValues() {
        Map<String, Object> config = new HashMap<>();
        // The keys are the exact strings applyConfig looks up; the test checks their effect on
        // wxAppId, debug, isCanUseLocation and devOaid.
        config.put("xy`bqq`je", "wx-1");
        config.put("efcvh", true);
        config.put("jtDboVtfMpdbujpo", false);
        config.put("efw`pbje", "oaid-1");
        GmAdapterSdk.getInstance().applyConfig(config);
        assertEquals("wx-1", WMGMAdapterConstant.wxAppId);
        assertTrue(WMGMAdapterConstant.debug);
        assertFalse(WMGMAdapterConstant.isCanUseLocation);

        Map<String, Object> later = new HashMap<>();
        // A null value keeps the earlier devOaid, and a key that is not given keeps wxAppId; only
        // the present, non-null entry changes a field.
        later.put("efw`pbje", null);
        later.put("jtDboVtfMpdbujpo", true);
        GmAdapterSdk.getInstance().applyConfig(later);
        assertEquals("oaid-1", WMGMAdapterConstant.devOaid);
        assertEquals("wx-1", WMGMAdapterConstant.wxAppId);
        assertTrue(WMGMAdapterConstant.isCanUseLocation);
        // debug is static, so it is reset here so later tests do not see it set.
        WMGMAdapterConstant.debug = false;
    }

    @Test
    public void splashLoadsAfterInitShowsAndReportsItsEvents() throws Exception {
        // A negative ecpm is reported to the host as a price of 0.0 in callLoadSuccess.
        WMAdSdk.ecpm = -3;
        WMSplashLoader splash = new WMSplashLoader();
        splash.setUp(host, HostCallbacks.CLIENT_BIDDING, 0);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, splash.isReadyCondition());
        // Loading also initialises the SDK when it is not yet initialised, as the isInitialized
        // check below shows.
        splash.load(activity, new AdParams(720, 1280, 0, 0, 0, null), new AdRequest("splash-1", "{\"xnUjumf\":\"t\",\"xnEftd\":\"d\"}"));
        awaitCall("callLoadSuccess");
        assertTrue(GmAdapterSdk.isInitialized());
        assertEquals(0.0, lastArgs.get("callLoadSuccess")[0]);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, splash.isReadyCondition());

        FrameLayout container = new FrameLayout(activity);
        splash.showAd(container);
        awaitCall("callSplashAdShow");
        // The shown splash view is the container's first child; clicking it and closing the ad
        // give the click and dismiss callbacks.
        container.getChildAt(0).performClick();
        WMAdBase.last.close();
        assertTrue(calls.contains("callSplashAdClicked"));
        assertTrue(calls.contains("callSplashAdDismiss"));

        // A lost bid leaves the ad's won flag false, and a later win sets it to true.
        splash.receiveBidResult(false, 5, 1, null);
        assertFalse(WMAdBase.last.won);
        splash.receiveBidResult(true, 5, 0, null);
        assertTrue(WMAdBase.last.won);

        WMSplashLoader empty = new WMSplashLoader();
        empty.setUp(host, 0, 0);
        // An empty slot id makes the load fail.
        empty.load(activity, new AdParams(0, 0, 0, 0, 0, null), new AdRequest("", "{}"));
        awaitCall("callLoadFail");
        calls.clear();
        // With noFill set the network returns no ad, and the failure carries LOAD_ERROR as its
        // first argument.
        WMAdSdk.noFill = true;
        WMSplashLoader unfilled = new WMSplashLoader();
        unfilled.setUp(host, 0, 0);
        unfilled.load(activity, new AdParams(0, 0, 0, 0, 0, null), new AdRequest("splash-2", "{}"));
        awaitCall("callLoadFail");
        assertEquals(WMGMAdapterConstant.LOAD_ERROR, lastArgs.get("callLoadFail")[0]);
    }

    /**
     * Loads with client bidding and the given render type, then returns the ad list that was
     * passed to callLoadSuccess.
     */
    private List<?> loadNative(int renderType, AdParams params) throws InterruptedException {
        WMNativeLoader loader = new WMNativeLoader();
        loader.setUp(host, HostCallbacks.CLIENT_BIDDING, renderType);
        loader.load(activity, params, new AdRequest("native-1", "{}"));
        awaitCall("callLoadSuccess");
        return (List<?>) lastArgs.get("callLoadSuccess")[0];
    }

    @Test
    public void expressNativeBindsItsRenderedViewAndReportsEvents() throws Exception {
        // The ecpm of 12.5 reaches the adapter's biddingPrice unchanged.
        WMAdSdk.ecpm = 12.5;
        List<?> ads = loadNative(HostCallbacks.RENDER_EXPRESS, new AdParams(0, 0, 300, 200, 0, null));
        assertEquals(1, ads.size());
        NativeExpressAdapter ad = (NativeExpressAdapter) ads.get(0);
        assertEquals(12.5, ad.biddingPrice, 0);
        assertNotNull(ad.getExpressView());
        // The ad gets the host listener before render so that its own events are recorded.
        ad.setUp(host, 0, 0);
        ad.render();
        assertTrue(calls.contains("callRenderSuccess"));
        activity.addContentView(ad.getExpressView(), new FrameLayout.LayoutParams(300, 200));
        // Once the view is attached the show is reported, and a click on it is reported as the ad
        // click.
        ad.getExpressView().performClick();
        assertTrue(calls.contains("callAdShow"));
        assertTrue(calls.contains("callAdClick"));
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, ad.isReadyCondition());
    }

    @Test
    public void selfRenderNativeIsFilledFromTheResponseAndReportsEvents() throws Exception {
        // The fake response fills the title with the slot id and an image URL built from it; the
        // image width is the first AdParams value, 640.
        NativeAdAdapter ad = (NativeAdAdapter) loadNative(HostCallbacks.RENDER_NATIVE, new AdParams(640, 360, 0, 0, 0, null)).get(0);
        assertEquals("native-1", ad.title);
        assertEquals("wm-image:native-1", ad.imageUrl);
        assertEquals(640, ad.imageWidth);
        assertEquals(3, ad.adImageMode);
        assertEquals(3, ad.interactionType);
        ad.setUp(host, 0, 0);

        FrameLayout container = new FrameLayout(activity);
        View title = new View(activity);
        container.addView(title);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(title);
        // registerView puts the click views inside an extra layer within the container, so the
        // title's grandparent is the container itself.
        ad.registerView(activity, container, clickViews, null, null, new DisplayConfig.DisplayConfigBuilder(1).build());
        awaitCall("callAdShow");
        assertSame(container, ((View) title.getParent()).getParent());
        title.performClick();
        assertTrue(calls.contains("callAdClick"));

        // Video and download events go to host calls: onProgressUpdate(40) becomes
        // callVideoProgressUpdate, the download start becomes callOnDownloadActive, and onError's
        // message is the second argument.
        ad.videoListener.onStart();
        ad.videoListener.onError("broken");
        ad.downloadListener.onDownloadStarted();
        ad.downloadListener.onProgressUpdate(40);
        assertTrue(calls.containsAll(List.of("callVideoStart", "callVideoError", "callOnDownloadActive", "callVideoProgressUpdate")));
        assertEquals("broken", lastArgs.get("callVideoError")[1]);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, ad.isReadyCondition());
    }

    @Test
    public void downloadVideoMaterialFillsAppInfoAndFallsBackToPictureSize() throws Exception {
        // Takes a loaded WMAdNativePot and wraps it in a new adapter built from a hand-made
        // download video response.
        WMAdNativePot loaded = ((NativeAdAdapter) loadNative(HostCallbacks.RENDER_NATIVE, new AdParams(1, 1, 0, 0, 0, null)).get(0)).nativeAd;
        AdBaseInfo info = new AdBaseInfo();
        info.interactionType = AdBaseInfo.InteractionType.DOWNLOAD;
        info.downloadAppInfo = new AdBaseInfo.WMDownloadAppInfo();
        info.downloadAppInfo.appName = "Game";
        info.downloadAppInfo.appSize = 2048;
        info.materialType = AdBaseInfo.MaterialType.VIDEO;
        info.imageUrls = List.of("cover-1", "cover-2");
        info.pictureWidth = 720;
        info.pictureHeight = 405;
        NativeWMResponse response = new NativeWMResponse(info, null);
        NativeAdAdapter ad = new NativeAdAdapter(loaded, response);
        // For a download ad the interaction type becomes 4, the source is the app name, and the
        // adapter's download listener is installed on the response.
        assertEquals(4, ad.interactionType);
        assertEquals("Game", ad.source);
        assertEquals(2048, ad.nativeAdAppInfo.getPackageSizeBytes());
        assertSame(ad.downloadListener, response.downloadListener);
        // Video material uses the first image as its cover; both the video and image sizes take
        // the picture's 720 x 405, and the image mode becomes 5.
        assertEquals("cover-1", ad.imageUrl);
        assertEquals(720, ad.videoWidth);
        assertEquals(720, ad.imageWidth);
        assertEquals(405, ad.videoHeight);
        assertEquals(5, ad.adImageMode);
    }

    @Test
    public void rewardVideoShowsAndReportsRewardAndClose() throws Exception {
        WMRewardVideoLoader reward = new WMRewardVideoLoader();
        reward.setUp(host, 0, 0);
        reward.load(activity, new AdParams(0, 0, 0, 0, 2, null), new AdRequest("reward-1", "{}"));
        // The load is treated as done once callAdVideoCache arrives, and callLoadSuccess must have
        // come as well.
        awaitCall("callAdVideoCache");
        assertTrue(calls.contains("callLoadSuccess"));
        reward.showAd(activity);
        awaitCall("callRewardVideoAdShow");
        clickShownView();
        WMAdBase.last.close();
        assertTrue(calls.containsAll(List.of("callRewardVideoAdClick", "callRewardVideoComplete", "callRewardVideoRewardVerify", "callRewardVideoAdClosed")));
        // The reward is verified with an amount of 1 and the slot id as its name.
        RewardInfo info = (RewardInfo) lastArgs.get("callRewardVideoRewardVerify")[0];
        assertTrue(info.rewardVerify());
        assertEquals(1, info.getCustomData().get(WMAdRewardVideo.REWARD_AMOUNT));
        assertEquals("reward-1", info.getCustomData().get(WMAdRewardVideo.REWARD_NAME));
    }

    @Test
    public void interstitialShowsAndReportsClickAndClose() throws Exception {
        WMInterstitialLoader interstitial = new WMInterstitialLoader();
        interstitial.setUp(host, 0, 0);
        // setMuted(false) in the reward data reaches the loader's isMuted field.
        interstitial.load(activity, new AdParams(600, 400, 0, 0, 0, new ads.RewardAdData.Builder().setMuted(false).build()),
                new AdRequest("inter-1", "{}"));
        awaitCall("callLoadSuccess");
        assertFalse(interstitial.isMuted);
        interstitial.showAd(activity);
        awaitCall("callInterstitialShow");
        clickShownView();
        WMAdBase.last.close();
        assertTrue(calls.containsAll(List.of("callInterstitialAdClick", "callInterstitialClosed")));
    }

    /** The user taps the full-screen ad, the view last added to the activity's content. */
    private void clickShownView() {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
    }
}

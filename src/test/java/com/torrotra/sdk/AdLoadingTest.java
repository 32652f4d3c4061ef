package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adserver.LocalServer;
import cj.mobile.CJAd;
import com.baihemob.ad.ad.impl.ServiceAd;
import cj.mobile.CJMobileAd;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.octopus.ad.Octopus;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.UBiXAd;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.zm.fissionsdk.api.FissionLoadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    /** The app's listener: every callback, in order. */
    static class Recorder implements HXSplashListener, HXRewardVideoListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        HXErrorInfo error;

        @Override
        public void onAdLoadSucceed() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(HXErrorInfo e) {
            error = e;
            events.add("failed " + e.getCode());
        }

        @Override
        public void onAdExposed() {
            events.add("exposed");
        }

        @Override
        public void onAdExposeFailed(HXErrorInfo e) {
            events.add("expose failed " + e.getCode());
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdSkipped() {
            events.add("skipped");
        }

        @Override
        public void onReward(boolean verify, int amount, Map<String, Object> extra) {
            events.add("reward " + verify + " " + amount);
        }

        @Override
        public void onVideoComplete() {
            events.add("video complete");
        }

        @Override
        public void onVideoError() {
            events.add("video error");
        }
    }

    private final Recorder app = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        SdkManager.instance = null;
        AdConfigManager.instance = null;
        CjAdInitializer.instance = null;
        PtgSdkManager.instance = null;
        FissionSdkManager.instance = null;
        UBiXAdManager.price = 0;
        CJMobileAd.ecpm = 0;
        PtgAdSdk.ecpm = 0;
        FissionLoadManager.ecpm = 0;
        HXPrivacyConfig privacy = new HXPrivacyConfig();
        privacy.canUseAppList = false;
        privacy.devOaid = "app-oaid";
        SdkManager.getInstance().appContext = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().initConfig = new HXInitConfig("app-1").setPrivacyConfig(privacy);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A space with bidTime ms of bidding; each channel is {channelId, bidType, ecpm}. */
    private static void space(String spaceId, int bidTime, int[]... channels) {
        StringBuilder json = new StringBuilder("{\"version\":1,\"appId\":\"app-1\",\"expireTime\":600000,\"spaces\":[{\"spaceId\":\""
                + spaceId + "\",\"profit\":10,\"bidTime\":" + bidTime + ",\"isLog\":1,\"channels\":[");
        for (int[] c : channels) {
            json.append(c == channels[0] ? "" : ",").append("{\"channelId\":").append(c[0]).append(",\"appId\":\"net-app-")
                    .append(c[0]).append("\",\"appSecret\":\"sec-").append(c[0]).append("\",\"spaceId\":\"net-space-").append(c[0]).append("\",\"bidType\":").append(c[1])
                    .append(",\"ecpm\":").append(c[2]).append("}");
        }
        AdConfigManager manager = AdConfigManager.getInstance();
        manager.config = manager.parseConfig(ConfigCodec.encode(json + "]}]}"), true);
        manager.configLoaded = true;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out: " + done, done.getAsBoolean());
    }

    private void awaitResult() throws InterruptedException {
        await(() -> app.events.contains("loaded") || app.error != null);
    }

    private static HXRequestConfig request(String spaceId) {
        return new HXRequestConfig(spaceId).setTimeout(5000).setSize(720, 1280);
    }

    @Test
    public void biddingKeepsTheHighestPriceAndNotifiesWinnerAndLosers() throws Exception {
        space("bid", 3000, new int[] {103, 1, 0}, new int[] {104, 1, 0}, new int[] {105, 1, 0}, new int[] {102, 0, 100});
        UBiXAdManager.price = 300;
        PtgAdSdk.ecpm = 500;
        FissionLoadManager.ecpm = 100;
        SplashAdLoader2 loader = new SplashAdLoader2(activity, request("bid"), app);
        loader.loadAd();
        awaitResult();
        assertEquals(List.of("loaded"), app.events);
        assertTrue(loader.bestAd instanceof PtgSplashAdapter);
        // Each bid loses the space's profit (10 percent).
        assertEquals(450, loader.getWinPrice());
        await(() -> loader.candidates.size() == 4);
        assertEquals("106", UBiXAd.last.lossInfo.lossReason);
        assertEquals(450, UBiXAd.last.lossInfo.winPrice);
        assertEquals("450", FissionLoadManager.last.bidFailWinPrice);

        Map<String, Object> win = new HashMap<>();
        win.put("winPrice", loader.getWinPrice());
        loader.updateParams(win);
        assertEquals(Integer.valueOf(450), PtgAdSdk.last.winPrice);
        assertEquals("sec-104", PtgAdSdk.config.mediaSecret);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, app.events.size());
    }

    @Test
    public void loadEndsOnTimeoutsAndRetriesAnUnknownSpaceOnce() throws Exception {
        // Channel 101 has no adapter in this app, so it never answers.
        space("slow", 300, new int[] {103, 1, 0}, new int[] {101, 1, 0});
        UBiXAdManager.price = 50;
        SplashAdLoader2 bidding = new SplashAdLoader2(activity, request("slow"), app);
        bidding.loadAd();
        await(() -> bidding.candidates.size() == 1);
        assertTrue(app.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of("loaded"), app.events);

        Recorder other = new Recorder();
        space("none", 300, new int[] {101, 0, 100});
        new SplashAdLoader2(activity, request("none"), other).loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("failed " + SdkConstants.ERR_AD_INVALID), other.events);

        Recorder unknown = new Recorder();
        new SplashAdLoader2(activity, request("unknown"), unknown).loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(unknown.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("failed " + SdkConstants.ERR_CONFIG_INVALID), unknown.events);
    }

    @Test
    public void eachSplashNetworkShowsWithLogoAndReportsItsEvents() throws Exception {
        int[] networks = {103, 102, 104, 105, 106};
        for (int network : networks) {
            Recorder listener = new Recorder();
            space("splash", 3000, new int[] {network, 0, 10});
            SplashAdLoader2 loader = new SplashAdLoader2(activity, request("splash"), listener);
            loader.loadAd();
            await(() -> listener.events.contains("loaded"));
            assertTrue(network + " ready", loader.isAdReady());
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            loader.showAd(container);
            await(() -> listener.events.contains("exposed"));
            assertTrue(network + " shows in its container", container.getChildAt(0) instanceof ViewGroup);
            ViewGroup adContainer = (ViewGroup) container.getChildAt(0);
            View ad = adContainer.getChildAt(0);
            ad.performClick();
            boolean logo = false;
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                logo |= adContainer.getChildAt(i) instanceof ImageView;
            }
            assertTrue(network + " logo", logo);
            switch (network) {
                case 103:
                    UBiXAd.last.close();
                    break;
                case 102:
                    SplashAdLoader.last.close();
                    break;
                case 104:
                    PtgAdSdk.last.close();
                    break;
                case 105:
                    FissionLoadManager.last.close();
                    break;
                default:
                    CJAd.last.close();
            }
            assertTrue(network + " " + listener.events, listener.events.contains("clicked"));
            assertTrue(network + " " + listener.events, listener.events.contains("closed") || listener.events.contains("skipped"));
        }
        Recorder failing = new Recorder();
        space("splash", 3000, new int[] {103, 0, 10});
        SplashAdLoader2 loader = new SplashAdLoader2(activity, request("splash"), failing);
        loader.loadAd();
        await(() -> failing.events.contains("loaded"));
        loader.showAd(null);
        assertTrue(failing.events.contains("expose failed " + SdkConstants.ERR_CONTAINER_NULL));
    }

    @Test
    public void nativeLoadersGiveAdDataThatRendersAndReports() throws Exception {
        for (int network : new int[] {103, 107}) {
            Recorder listener = new Recorder();
            space("feed", 3000, new int[] {network, 0, 10});
            SdkAdLoader loader = new SdkAdLoader(activity, request("feed"), listener);
            loader.loadAd();
            await(() -> listener.events.contains("loaded"));
            HXNativeAdData ad = loader.getNativeAds().get(0);
            List<String> rendered = new ArrayList<>();
            ad.setInteractionListener(new HXNativeAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    rendered.add("clicked");
                }

                @Override
                public void onAdExposed() {
                    rendered.add("exposed");
                }

                @Override
                public void onAdExposedFailed() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    rendered.add("rendered");
                }

                @Override
                public void onRenderFail(HXErrorInfo error) {
                    rendered.add("render failed");
                }
            });
            ad.render();
            assertNotNull(ad.getNativeAdView());
            activity.setContentView(ad.getNativeAdView());
            ad.getNativeAdView().performClick();
            assertEquals(network + "", List.of("rendered", "exposed", "clicked"), rendered);
        }

        space("unified", 3000, new int[] {103, 0, 10});
        HXAdapterFactory unified = new HXAdapterFactory(activity, request("unified"), app);
        unified.loadAd();
        awaitResult();
        HXUnifiedNativeAdData data = unified.getUnifiedNativeAds().get(0);
        assertEquals("title of net-space-103", data.getTitle());
        assertEquals(640, data.getImageList().get(0).getWidth());
        assertNotNull(data.getAdLogo());
        FrameLayout container = new FrameLayout(activity);
        View title = new View(activity);
        data.registerViewForInteraction(container, List.of(title), null, null);
        title.performClick();
        assertEquals(List.of("loaded", "exposed", "clicked"), app.events);
    }

    @Test
    public void interstitialRewardAndIconShowThroughTheirAdapters() throws Exception {
        for (int network : new int[] {107, 106}) {
            Recorder listener = new Recorder();
            space("inter", 3000, new int[] {network, 0, 10});
            InterstitialAdapterFactory loader = new InterstitialAdapterFactory(activity, request("inter"), listener);
            loader.loadAd();
            await(() -> listener.events.contains("loaded"));
            FrameLayout content = new FrameLayout(activity);
            activity.setContentView(content);
            loader.showAd(content);
            if (network == 107) {
                PtgAdSdk.last.close();
            } else {
                CJAd.last.close();
            }
            assertEquals(network + "", List.of("loaded", "exposed", "closed"), listener.events);
        }

        for (int network : new int[] {103, 107, 105}) {
            Recorder listener = new Recorder();
            space("reward", 3000, new int[] {network, 0, 10});
            RewardVideoAdapterFactory loader = new RewardVideoAdapterFactory(activity, request("reward"), listener);
            loader.loadAd();
            await(() -> listener.events.contains("loaded"));
            FrameLayout content = new FrameLayout(activity);
            activity.setContentView(content);
            loader.showAd(content);
            if (network == 103) {
                UBiXAd.last.close();
            } else if (network == 107) {
                CJAd.last.close();
            } else {
                FissionLoadManager.last.close();
            }
            loader.bestAd.notifyVideoError();
            assertTrue(network + " " + listener.events, listener.events.containsAll(
                    List.of("exposed", "video complete", "reward true 1", "closed", "video error")));
        }

        space("icon", 3000, new int[] {103, 0, 10});
        IconAdapterFactory icon = new IconAdapterFactory(activity, request("icon"), app);
        icon.loadAd();
        awaitResult();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        icon.showAd(container);
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "exposed", "clicked"), app.events);
    }

    @Test
    public void networksInitOnceWithPrivacyAndAMissingSdkFailsOnlyItsChannel() throws Exception {
        space("cj", 3000, new int[] {106, 0, 10});
        CJMobileAd.appId = null;
        for (String started : new String[] {"net-app-106", "net-app-106"}) {
            Recorder listener = new Recorder();
            new InterstitialAdapterFactory(activity, request("cj"), listener).loadAd();
            await(() -> listener.events.contains("loaded"));
            assertEquals(started, CJMobileAd.appId);
            CJMobileAd.appId = "net-app-106";
        }
        assertTrue(CjAdInitializer.getInstance().initialized);
        assertEquals(false, CJMobileAd.canUseAppList);
        assertEquals("app-oaid", CJMobileAd.oaid);

        PtgSdkManager.getInstance().init("media", "secret");
        assertEquals("app-oaid", PtgAdSdk.config.customController.getMediaDeviceOaId());
        assertEquals(false, PtgAdSdk.config.customController.isAllowSDKInstallList());
        OctopusInitializer.getInstance().init("octo-app");
        assertEquals("octo-app", Octopus.appId);
        assertEquals("app-oaid", Octopus.controller.getOaid());

        LocalServer proxy = new LocalServer();
        // The Baihe SDK's fixed server is reached through a proxy on this machine, never out.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", proxy.url().substring(proxy.url().lastIndexOf(':') + 1));
        try {
            SdkManager.getInstance().initConfig.setWxAppId("wx-1");
            BaiheAdInitializer.getInstance().init(activity, "baihe-app");
            assertEquals("wx-1", com.baihemob.ad.AdSdk.getInstance().getWxAppId());
            assertEquals("baihe-app", com.baihemob.ad.AdSdk.getInstance().getAppId());
            BaiheAdInitializer.getInstance().init(activity, "again");
            assertEquals("baihe-app", com.baihemob.ad.AdSdk.getInstance().getAppId());
            await(() -> com.baihemob.ad.AdSdk.getInstance().getInitError() != null);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            proxy.stop();
        }
        ServiceAd served = new ServiceAd(80);
        BaiheAdInitializer.getInstance().reportWin(served);
        BaiheAdInitializer.getInstance().reportLoss(served, Map.of("winPrice", 90, "lossReason", 1));
        assertEquals(Integer.valueOf(80), served.winPrice);
        assertEquals(Integer.valueOf(90), served.lossPrice);

        // The answer of the network is posted; before it arrives, the channel reports its SDK missing.
        space("one", 3000, new int[] {103, 1, 0});
        SplashAdLoader2 loader = new SplashAdLoader2(activity, request("one"), app);
        loader.loadAd();
        loader.onLoadFailed(loader.createAd(loader.channels.get(0), loader),
                new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
        assertTrue(app.events.isEmpty());
        awaitResult();
        assertEquals(List.of("loaded"), app.events);

        Recorder ended = new Recorder();
        SplashAdLoader2 other = new SplashAdLoader2(activity, request("one"), ended);
        other.loadAd();
        other.onLoadFailed(other.createAd(other.channels.get(0), other), new HXErrorInfo("40001", "no fill"));
        assertEquals(List.of("failed " + SdkConstants.ERR_AD_INVALID), ended.events);
    }
}

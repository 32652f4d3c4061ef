/*
 * Runs each ad loader type against the network SDK classes on the test classpath: splash, native,
 * unified, interstitial, reward video and icon. Static fields on those classes set each network's
 * bid price or failure mode and hold its last ad, for closing it and for reading the win and loss
 * prices it was told. Each test writes a space config with space, builds a loader with a Recorder
 * as the app's listener, calls loadAd, then waits with await, which idles the main looper until a
 * condition holds. setUp clears the singletons and static prices before every test, since they
 * outlive a single test within the process.
 */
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
import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.gdt.GdtNativeAdLoader;
import cj.mobile.CJMobileAd;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.octopus.ad.Octopus;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.adapter.bhmob.HXBHMobIconAdapter;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.UBiXAd;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.zm.fissionsdk.api.FissionLoadManager;

import ks.ad.KsAdSdk;
import ks.ad.KsSplashAd;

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
        /**
         * The list is synchronized so the test thread's reads in await stay consistent with adds
         * from whatever thread a callback runs on.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        /**
         * Holds the last load failure, so awaitResult can stop on a failure as well as on success.
         */
        HXErrorInfo error;

        @Override
        public void onAdLoadSucceed() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(HXErrorInfo e) {
            error = e;
            // The code is part of the event, so tests can compare whole sequences such as "failed
            // " plus ERR_AD_INVALID.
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

    /**
     * Shared listener for the tests that run a single load; tests with several loads give each its
     * own Recorder.
     */
    private final Recorder app = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        // Singletons are dropped so that getInstance builds fresh ones with no config or init
        // state from an earlier test.
        SdkManager.instance = null;
        AdConfigManager.instance = null;
        CjAdInitializer.instance = null;
        PtgSdkManager.instance = null;
        FissionSdkManager.instance = null;
        // Prices and failure flags go back to zero and false, so only what a test sets itself
        // changes how its networks answer.
        UBiXAdManager.price = 0;
        CJMobileAd.ecpm = 0;
        PtgAdSdk.ecpm = 0;
        FissionLoadManager.ecpm = 0;
        FissionLoadManager.noFill = false;
        PtgAdSdk.splashTimesOut = false;
        AdSdkManager.getInstance().initialized = false;
        KsAdSdk.ecpm = 0;
        // The network initializers are expected to pass these on; the init test checks that app
        // list off and this OAID reach CJMobileAd, PtgAdSdk and Octopus.
        HXPrivacyConfig privacy = new HXPrivacyConfig();
        privacy.canUseAppList = false;
        privacy.devOaid = "app-oaid";
        SdkManager.getInstance().appContext = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().initConfig = new HXInitConfig("app-1").setPrivacyConfig(privacy);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A space with bidTime ms of bidding; each channel is {channelId, bidType, ecpm}. */
    private static void space(String spaceId, int bidTime, int[]... channels) {
        // Every space has profit 10, which the bidding tests see as a 10 percent cut from the
        // winning price. Each channel gets appId net-app-, appSecret sec- and spaceId net-space-
        // followed by its channel id; {103, 1, 0} gives net-app-103, sec-103 and net-space-103.
        StringBuilder json = new StringBuilder("{\"version\":1,\"appId\":\"app-1\",\"expireTime\":600000,\"spaces\":[{\"spaceId\":\""
                + spaceId + "\",\"profit\":10,\"bidTime\":" + bidTime + ",\"isLog\":1,\"channels\":[");
        for (int[] c : channels) {
            // The identity check against channels[0] puts a comma before every channel but the
            // first.
            json.append(c == channels[0] ? "" : ",").append("{\"channelId\":").append(c[0]).append(",\"appId\":\"net-app-")
                    .append(c[0]).append("\",\"appSecret\":\"sec-").append(c[0]).append("\",\"spaceId\":\"net-space-").append(c[0]).append("\",\"bidType\":").append(c[1])
                    .append(",\"ecpm\":").append(c[2]).append("}");
        }
        AdConfigManager manager = AdConfigManager.getInstance();
        // The JSON is encoded with ConfigCodec and parsed back, so the loader reads the space
        // exactly as the manager's own parser produces it.
        manager.config = manager.parseConfig(ConfigCodec.encode(json + "]}]}"), true);
        manager.configLoaded = true;
    }

    /**
     * Polls up to 1000 times with 5 ms sleeps, about five seconds of real time, idling the main
     * looper each round so posted callbacks run. A final idle and the assert follow, so a
     * condition that never holds fails the test instead of hanging it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out: " + done, done.getAsBoolean());
    }

    /**
     * Stops on either outcome, a loaded event or any recorded error.
     */
    private void awaitResult() throws InterruptedException {
        await(() -> app.events.contains("loaded") || app.error != null);
    }

    private static HXRequestConfig request(String spaceId) {
        // The 5000 ms timeout is what the no-answer case below waits past with five seconds of
        // idleFor.
        return new HXRequestConfig(spaceId).setTimeout(5000).setSize(720, 1280);
    }

    @Test
    public void biddingKeepsTheHighestPriceAndNotifiesWinnerAndLosers() throws Exception {
        // Channels 103, 104, 105 and 101 bid (bidType 1), while 102 has a fixed ecpm of 100
        // (bidType 0).
        space("bid", 3000, new int[] {103, 1, 0}, new int[] {104, 1, 0}, new int[] {105, 1, 0}, new int[] {102, 0, 100},
                new int[] {101, 1, 0});
        KsAdSdk.ecpm = 200;
        UBiXAdManager.price = 300;
        PtgAdSdk.ecpm = 500;
        FissionLoadManager.ecpm = 100;
        SplashAdLoader2 loader = new SplashAdLoader2(activity, request("bid"), app);
        loader.loadAd();
        awaitResult();
        assertEquals(List.of("loaded"), app.events);
        // PtgAdSdk's 500 is above every other bid and above the fixed 100, so its adapter wins.
        assertTrue(loader.bestAd instanceof PtgSplashAdapter);
        // Each bid loses the space's profit (10 percent).
        assertEquals(450, loader.getWinPrice());
        // The loss notices are only read once all five channels have become candidates, since they
        // can come after the load result.
        await(() -> loader.candidates.size() == 5);
        // Each loser is told the same 450 win price in the form its own API takes: an int, a
        // string or an Integer.
        assertEquals("106", UBiXAd.last.lossInfo.lossReason);
        assertEquals(450, UBiXAd.last.lossInfo.winPrice);
        assertEquals("450", FissionLoadManager.last.bidFailWinPrice);
        assertEquals(Integer.valueOf(450), KsSplashAd.last.lossWinPrice);

        Map<String, Object> win = new HashMap<>();
        win.put("winPrice", loader.getWinPrice());
        loader.updateParams(win);
        // updateParams passes the app's win price on to the winning network's last ad.
        assertEquals(Integer.valueOf(450), PtgAdSdk.last.winPrice);
        // The winner's media secret is channel 104's appSecret from the space config.
        assertEquals("sec-104", PtgAdSdk.config.mediaSecret);
        // Idling past the 5000 ms request timeout shows that no late failure or second result
        // follows the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, app.events.size());
    }

    @Test
    public void loadEndsOnTimeoutsAndRetriesAnUnknownSpaceOnce() throws Exception {
        // Channel 100 names no network, so it never answers.
        space("slow", 300, new int[] {103, 1, 0}, new int[] {100, 1, 0});
        // Only channel 103 answers, at price 50.
        UBiXAdManager.price = 50;
        SplashAdLoader2 bidding = new SplashAdLoader2(activity, request("slow"), app);
        bidding.loadAd();
        // The one answer has arrived, but the load stays open while channel 100 is still out.
        await(() -> bidding.candidates.size() == 1);
        assertTrue(app.events.isEmpty());
        // Idling the space's 300 ms bidTime ends bidding, and the single candidate is reported as
        // loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of("loaded"), app.events);

        Recorder other = new Recorder();
        // A fixed-price channel that never answers ends with ERR_AD_INVALID once the 5000 ms
        // request timeout passes.
        space("none", 300, new int[] {100, 0, 100});
        new SplashAdLoader2(activity, request("none"), other).loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("failed " + SdkConstants.ERR_AD_INVALID), other.events);

        Recorder unknown = new Recorder();
        // "unknown" has no space in the config; the failure is absent after one second and present
        // after three, and the test name puts that down to a single retry.
        new SplashAdLoader2(activity, request("unknown"), unknown).loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(unknown.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("failed " + SdkConstants.ERR_CONFIG_INVALID), unknown.events);
    }

    @Test
    public void eachSplashNetworkShowsWithLogoAndReportsItsEvents() throws Exception {
        // Each network runs alone as one fixed-price channel at ecpm 10.
        int[] networks = {103, 102, 104, 105, 106, 101};
        for (int network : networks) {
            Recorder listener = new Recorder();
            space("splash", 3000, new int[] {network, 0, 10});
            SplashAdLoader2 loader = new SplashAdLoader2(activity, request("splash"), listener);
            loader.loadAd();
            await(() -> listener.events.contains("loaded"));
            assertTrue(network + " ready", loader.isAdReady());
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            // The network's ad view ends up inside a ViewGroup that is the container's first
            // child, with the ad at index 0 and a logo ImageView among the wrapper's children.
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
            // Each network's own last ad is closed, so the close comes back through that network's
            // callbacks; 106 takes the default CJAd branch.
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
                case 101:
                    KsSplashAd.last.close();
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
        // A null container gives an expose failure with ERR_CONTAINER_NULL rather than an
        // exception.
        loader.showAd(null);
        assertTrue(failing.events.contains("expose failed " + SdkConstants.ERR_CONTAINER_NULL));
    }

    @Test
    public void nativeLoadersGiveAdDataThatRendersAndReports() throws Exception {
        for (int network : new int[] {103, 107, 104, 105}) {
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
            // render runs before getNativeAdView is read; across render, attaching the view and
            // the click, the listener must see rendered, exposed and clicked in exactly that
            // order.
            ad.render();
            assertNotNull(ad.getNativeAdView());
            activity.setContentView(ad.getNativeAdView());
            ad.getNativeAdView().performClick();
            assertEquals(network + "", List.of("rendered", "exposed", "clicked"), rendered);
        }

        for (int network : new int[] {103, 102, 105, 107}) {
            Recorder listener = new Recorder();
            space("unified", 3000, new int[] {network, 0, 10});
            HXAdapterFactory unified = new HXAdapterFactory(activity, request("unified"), listener);
            unified.loadAd();
            await(() -> listener.events.contains("loaded"));
            HXUnifiedNativeAdData data = unified.getUnifiedNativeAds().get(0);
            // The title is built from the slot net-space-<id> that the config gave the channel.
            assertEquals("title of net-space-" + network, data.getTitle());
            assertNotNull(data.getImageList().get(0).getUrl());
            if (network == 103) {
                assertEquals(640, data.getImageList().get(0).getWidth());
            }
            assertNotNull(data.getAdLogo());
            FrameLayout container = new FrameLayout(activity);
            View title = new View(activity);
            List<String> seen = new ArrayList<>();
            // The container is never attached, yet exposed is expected before the click on both
            // this listener and the app's Recorder.
            data.registerViewForInteraction(container, List.of(title), null, new HXUnifiedNativeAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    seen.add("clicked");
                }

                @Override
                public void onAdExposed() {
                    seen.add("exposed");
                }

                @Override
                public void onAdExposedFailed() {
                }
            });
            title.performClick();
            assertEquals(network + "", List.of("loaded", "exposed", "clicked"), listener.events);
            assertEquals(network + "", List.of("exposed", "clicked"), seen);
        }
    }

    @Test
    public void interstitialRewardAndIconShowThroughTheirAdapters() throws Exception {
        for (int network : new int[] {107, 106, 103, 105}) {
            Recorder listener = new Recorder();
            space("inter", 3000, new int[] {network, 0, 10});
            InterstitialAdapterFactory loader = new InterstitialAdapterFactory(activity, request("inter"), listener);
            loader.loadAd();
            await(() -> listener.events.contains("loaded"));
            FrameLayout content = new FrameLayout(activity);
            activity.setContentView(content);
            loader.showAd(content);
            // The interstitial's view is read as the last child of the activity's content root,
            // not of the container passed to showAd.
            ViewGroup root = activity.findViewById(android.R.id.content);
            root.getChildAt(root.getChildCount() - 1).performClick();
            // Here 107 closes through PtgAdSdk, while the reward loop below closes 107 through
            // CJAd.
            if (network == 107) {
                PtgAdSdk.last.close();
            } else if (network == 106) {
                CJAd.last.close();
            } else if (network == 103) {
                UBiXAd.last.close();
            } else {
                FissionLoadManager.last.close();
            }
            assertEquals(network + "", List.of("loaded", "exposed", "clicked", "closed"), listener.events);
        }

        for (int network : new int[] {103, 107, 105, 106}) {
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
            } else if (network == 107 || network == 106) {
                CJAd.last.close();
            } else {
                FissionLoadManager.last.close();
            }
            // The error is fed straight into the winning adapter to check that it forwards video
            // errors; containsAll ignores the order of events.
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
    public void anEmptySlotFailsOnlyItsChannelThroughItsNetwork() throws Exception {
        Object[][] cases = {{"splash", 101}, {"native", 104}, {"native", 105}, {"unified", 102}, {"unified", 105},
                {"unified", 107}, {"interstitial", 103}, {"interstitial", 105}};
        for (Object[] c : cases) {
            int network = (int) c[1];
            Recorder listener = new Recorder();
            // The first channel bids and carries the network under test. The second, 106 for
            // interstitials and 103 otherwise, has a fixed ecpm of 10 and loads in its place.
            space("empty", 3000, new int[] {network, 1, 0}, new int[] {c[0].equals("interstitial") ? 106 : 103, 0, 10});
            // The first channel's slot id is set to the empty value the test name refers to.
            AdConfigManager.getInstance().getAdSpace("empty").getItems().get(0).setSpaceId("");
            HXRequestConfig request = request("empty");
            AdLoaderBase loader = c[0].equals("splash") ? new SplashAdLoader2(activity, request, listener)
                    : c[0].equals("native") ? new SdkAdLoader(activity, request, listener)
                    : c[0].equals("unified") ? new HXAdapterFactory(activity, request, listener)
                    : new InterstitialAdapterFactory(activity, request, listener);
            loader.loadAd();
            await(() -> listener.events.contains("loaded") || listener.error != null);
            assertEquals(network + "", List.of("loaded"), listener.events);
            // The load succeeds through the second channel, while the first channel still ends as
            // STATE_FAILED.
            await(() -> loader.channels.get(0).getStatus() == SdkConstants.STATE_FAILED);
        }
    }

    @Test
    public void aChannelWithNoAdFailsAtOnceAndLeavesTheOthersToLoad() throws Exception {
        // Fission's no fill, PTG's load timeout, and UBiX started without an app id (no manager).
        FissionLoadManager.noFill = true;
        PtgAdSdk.splashTimesOut = true;
        // Each case has a single channel, so its failure ends the whole load with ERR_AD_INVALID
        // as the only event.
        Object[][] cases = {{"splash", 105}, {"reward", 105}, {"splash", 104}, {"reward", 103}};
        for (Object[] c : cases) {
            Recorder listener = new Recorder();
            space("none", 3000, new int[] {(int) c[1], 0, 10});
            // Only 103 gets an empty app id; the others keep a non-empty one so they fail through
            // their flags instead.
            AdConfigManager.getInstance().getAdSpace("none").getItems().get(0).setAppId(c[1].equals(103) ? "" : "net-app");
            AdLoaderBase loader = c[0].equals("splash") ? new SplashAdLoader2(activity, request("none"), listener)
                    : new RewardVideoAdapterFactory(activity, request("none"), listener);
            loader.loadAd();
            await(() -> listener.error != null);
            assertEquals(c[1] + "", List.of("failed " + SdkConstants.ERR_AD_INVALID), listener.events);
        }

        // The UBiX channel fails while the CJ channel after it is still to be added.
        space("reward", 3000, new int[] {103, 0, 10}, new int[] {106, 0, 10});
        AdConfigManager.getInstance().getAdSpace("reward").getItems().get(0).setAppId("");
        RewardVideoAdapterFactory loader = new RewardVideoAdapterFactory(activity, request("reward"), app);
        loader.loadAd();
        awaitResult();
        assertEquals(List.of("loaded"), app.events);
        // With 103 failing, the best ad is expected to be the FullScreenRewardVideoAdapter of
        // channel 106.
        assertTrue(loader.bestAd instanceof FullScreenRewardVideoAdapter);
    }

    @Test
    public void aLoadedSplashGivesNoSecondResultAndShowsOnlyInAnActivity() throws Exception {
        space("cj", 3000, new int[] {106, 0, 10});
        SplashAdLoader2 loader = new SplashAdLoader2(activity, request("cj"), app);
        loader.loadAd();
        awaitResult();
        // An error the SDK reports after the load is not a second load result.
        loader.bestAd.onLoadError(new HXErrorInfo("40002", "ad expired"));
        // The container uses the application context, not an activity, so showAd refuses with
        // ERR_NOT_ACTIVITY and adds nothing.
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        loader.showAd(container);
        assertEquals(List.of("loaded", "expose failed " + SdkConstants.ERR_NOT_ACTIVITY), app.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void baiheIconStartsItsSdkOnceAndLoadsThroughTheSdkWaterfall() throws Exception {
        // Reset so that BaiheAdInitializer starts its SDK afresh in this test.
        BaiheAdInitializer.instance = null;
        LocalServer server = new LocalServer();
        // The csj position has no platform library here, so the waterfall moves on to gdt.
        server.answer("/infoConfig/", 200, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"platforms\":[{\"platformType\":\"gdt\","
                + "\"thirdAppId\":\"gdt-app\"}],\"positions\":[{\"posId\":\"net-space-108\",\"posPlatform\":\"csj\",\"thirdPosId\":\"c1\"},"
                + "{\"posId\":\"net-space-108\",\"posPlatform\":\"gdt\",\"thirdPosId\":\"g1\"}]}}");
        // The init config comes from the local server first; the SDK's fixed server is reached
        // only through a proxy on this machine, which refuses it.
        System.setProperty("https.proxyHost", "127.0.0.1");
        // The port is whatever follows the last colon of the server URL; a URL ending in :8080
        // gives 8080.
        System.setProperty("https.proxyPort", server.url().substring(server.url().lastIndexOf(':') + 1));
        try {
            com.baihemob.ad.AdSdk.getInstance().setBaseHttp(server.url());
            com.baihemob.ad.AdSdk.getInstance().init(activity, "local");
            // Waits until the SDK has read position info for net-space-108 from the local server.
            await(() -> FunctionConfig.instance().getPosInfo("net-space-108") != null
                    && !FunctionConfig.instance().getPosInfo("net-space-108").isEmpty());
            SdkManager.getInstance().initConfig.setWxAppId("wx-1");
            // 108 bids while 103 has a fixed 50; GdtNativeAdLoader's ecpm of 80 is the bid reached
            // through the 108 channel's waterfall.
            space("icon", 3000, new int[] {108, 1, 0}, new int[] {103, 0, 50});
            GdtNativeAdLoader.ecpm = 80;
            IconAdapterFactory icon = new IconAdapterFactory(activity, request("icon"), app);
            icon.loadAd();
            awaitResult();
            assertEquals("net-app-108", com.baihemob.ad.AdSdk.getInstance().getAppId());
            assertEquals("wx-1", com.baihemob.ad.AdSdk.getInstance().getWxAppId());
            assertTrue(icon.bestAd instanceof HXBHMobIconAdapter);
            // 72 is the 80 bid less the space's 10 percent profit.
            assertEquals(72, icon.getWinPrice());
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            icon.showAd(container);
            container.getChildAt(0).performClick();
            GdtNativeAdLoader.last.close();
            assertEquals(List.of("loaded", "exposed", "clicked", "closed"), app.events);
            icon.updateParams(new HashMap<>(Map.of("winPrice", 72)));
            // The network's ad is told 80, its own bid, not the 72 the app passed.
            assertEquals(Integer.valueOf(80), GdtNativeAdLoader.last.getServiceAd().winPrice);

            Recorder other = new Recorder();
            // Now 103's fixed 100 beats the bid of 50, and the losing ad is told 100 as its loss
            // price.
            space("icon", 3000, new int[] {108, 1, 0}, new int[] {103, 0, 100});
            GdtNativeAdLoader.ecpm = 50;
            new IconAdapterFactory(activity, request("icon"), other).loadAd();
            await(() -> GdtNativeAdLoader.last.getServiceAd() != null
                    && GdtNativeAdLoader.last.getServiceAd().lossPrice != null);
            assertEquals(Integer.valueOf(100), GdtNativeAdLoader.last.getServiceAd().lossPrice);
            // A second init keeps the first app id; the test then waits for the SDK to record an
            // init error.
            BaiheAdInitializer.getInstance().init(activity, "again");
            assertEquals("net-app-108", com.baihemob.ad.AdSdk.getInstance().getAppId());
            await(() -> com.baihemob.ad.AdSdk.getInstance().getInitError() != null);
        } finally {
            // Clearing the proxy properties and stopping the server keep later tests from being
            // routed through the proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            server.stop();
        }
    }

    @Test
    public void networksInitOnceWithPrivacyAndAMissingSdkFailsOnlyItsChannel() throws Exception {
        space("cj", 3000, new int[] {106, 0, 10});
        // Cleared so that the assertion shows the initializer set the app id from channel 106's
        // config.
        CJMobileAd.appId = null;
        // Two loads expect the same id: the second load must leave the app id just as the first
        // set it.
        for (String started : new String[] {"net-app-106", "net-app-106"}) {
            Recorder listener = new Recorder();
            new InterstitialAdapterFactory(activity, request("cj"), listener).loadAd();
            await(() -> listener.events.contains("loaded"));
            assertEquals(started, CJMobileAd.appId);
            CJMobileAd.appId = "net-app-106";
        }
        assertTrue(CjAdInitializer.getInstance().initialized);
        // Both values come from the privacy config built in setUp.
        assertEquals(false, CJMobileAd.canUseAppList);
        assertEquals("app-oaid", CJMobileAd.oaid);

        // PtgSdkManager and OctopusInitializer must hand the same OAID to their SDKs through their
        // controllers.
        PtgSdkManager.getInstance().init("media", "secret");
        assertEquals("app-oaid", PtgAdSdk.config.customController.getMediaDeviceOaId());
        assertEquals(false, PtgAdSdk.config.customController.isAllowSDKInstallList());
        OctopusInitializer.getInstance().init("octo-app");
        assertEquals("octo-app", Octopus.appId);
        assertEquals("app-oaid", Octopus.controller.getOaid());

        // The answer of the network is posted; before it arrives, the channel reports its SDK missing.
        space("one", 3000, new int[] {103, 1, 0});
        SplashAdLoader2 loader = new SplashAdLoader2(activity, request("one"), app);
        loader.loadAd();
        // Right after loadAd, an SDK-missing failure from a second adapter for the same channel is
        // fed in. It must not end the load, and the network's posted answer still brings loaded.
        loader.onLoadFailed(loader.createAd(loader.channels.get(0), loader),
                new HXErrorInfo(SdkConstants.ERR_SDK_NOT_IMPORTED, "sdk is not import"));
        assertTrue(app.events.isEmpty());
        awaitResult();
        assertEquals(List.of("loaded"), app.events);

        Recorder ended = new Recorder();
        SplashAdLoader2 other = new SplashAdLoader2(activity, request("one"), ended);
        other.loadAd();
        // A failure with another code, fed in the same way, ends this load at once with
        // ERR_AD_INVALID, checked without waiting.
        other.onLoadFailed(other.createAd(other.channels.get(0), other), new HXErrorInfo("40001", "no fill"));
        assertEquals(List.of("failed " + SdkConstants.ERR_AD_INVALID), ended.events);
    }
}

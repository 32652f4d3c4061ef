/*
 * Runs one ad space of the SDK end to end in Robolectric. Each network's static price field is set
 * from a property, an encoded test config is stored in preferences with a current update time, and
 * SdkManager is reset and started so it reads that stored config. The space id picks the loader
 * class, and the main looper's clock is driven until the loader reports finished. The win price
 * then goes back through updateParams, each network's win and loss notices are printed, and the
 * winning ad is shown or registered, clicked and closed through the matching network's last ad.
 */
package torrotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adserver.LocalServer;
import cj.mobile.CJAd;
import cj.mobile.CJMobileAd;
import com.baihemob.ad.AdSdk;
import com.baihemob.ad.ad.impl.ServiceAd;
import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.gdt.GdtNativeAdLoader;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.torrotra.sdk.AdLoaderBase;
import com.torrotra.sdk.ConfigCodec;
import com.torrotra.sdk.HXAdapterFactory;
import com.torrotra.sdk.IconAdapterFactory;
import com.torrotra.sdk.InterstitialAdapterFactory;
import com.torrotra.sdk.PrefsStore;
import com.torrotra.sdk.RewardVideoAdapterFactory;
import com.torrotra.sdk.SdkAdLoader;
import com.torrotra.sdk.SdkConstants;
import com.torrotra.sdk.SdkManager;
import com.torrotra.sdk.SplashAdLoader2;
import com.torrotra.sdk.TestConfigReader;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.UBiXAd;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.zm.fissionsdk.api.FissionLoadManager;

import ks.ad.KsAdSdk;
import ks.ad.KsSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the app. It saves the SDK's test config (one space per format: splash, native,
 * unified, interstitial, reward, icon), loads the space given with -Dspace=, shows the winner in an
 * Activity, plays the user's click and close, and prints every callback. The networks bid with
 * the prices -Dubix=, -Dptg=, -Dfission=, -Dcj=, -Dks= (Kuaishou) and -Dbaihe= (the Baihe SDK's
 * platform); fixed-price channels use the config's price. The app then plays its win notice, and
 * what each network recorded of win and loss is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadingExample {
    @Test
    public void run() throws Exception {
        String spaceId = System.getProperty("space", "splash");
        // Each static price is set before any loader exists, so every bid in this run uses these
        // values; a non-numeric property throws here before anything starts.
        UBiXAdManager.price = Double.parseDouble(System.getProperty("ubix", "300"));
        PtgAdSdk.ecpm = Double.parseDouble(System.getProperty("ptg", "500"));
        FissionLoadManager.ecpm = Integer.parseInt(System.getProperty("fission", "200"));
        CJMobileAd.ecpm = Integer.parseInt(System.getProperty("cj", "400"));
        KsAdSdk.ecpm = Integer.parseInt(System.getProperty("ks", "350"));
        GdtNativeAdLoader.ecpm = Integer.parseInt(System.getProperty("baihe", "60"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // appContext is set on the current instance before PrefsStore writes; the reset below then
        // discards that instance so init runs on a new one.
        SdkManager.getInstance().appContext = activity.getApplicationContext();
        // The config and its update time are saved together; the current timestamp makes the
        // stored config look fresh to anything that checks its age.
        PrefsStore.put(activity, SdkConstants.KEY_CONFIG_RESULT, ConfigCodec.encode(TestConfigReader.readTestConfig()));
        PrefsStore.put(activity, SdkConstants.KEY_CONFIG_UPDATE_TIME, System.currentTimeMillis());
        SdkManager.instance = null;
        SdkManager.getInstance().init(activity, new HXInitConfig("test-app"));

        // A local class implementing both listener interfaces, so one printer can be handed to
        // every loader kind.
        class Printer implements HXSplashListener, HXRewardVideoListener {
            @Override
            public void onAdLoadSucceed() {
                System.out.println("  app <- loaded");
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo error) {
                System.out.println("  app <- load failed " + error);
            }

            @Override
            public void onAdExposed() {
                System.out.println("  app <- exposed");
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo error) {
                System.out.println("  app <- expose failed " + error);
            }

            @Override
            public void onAdClicked() {
                System.out.println("  app <- clicked");
            }

            @Override
            public void onAdClosed() {
                System.out.println("  app <- closed");
            }

            @Override
            public void onAdSkipped() {
                System.out.println("  app <- skipped");
            }

            @Override
            public void onReward(boolean verify, int amount, Map<String, Object> extra) {
                System.out.println("  app <- reward " + verify + " " + amount);
            }

            @Override
            public void onVideoComplete() {
                System.out.println("  app <- video complete");
            }

            @Override
            public void onVideoError() {
                System.out.println("  app <- video error");
            }
        }
        LocalServer server = new LocalServer();
        // Only the icon space starts the second SDK, and it does so before the loader is built, so
        // its positions can be loaded before bidding begins.
        if (spaceId.equals("icon")) {
            startBaihe(activity, server);
        }
        Printer app = new Printer();
        // Timeout 3000 and size 720x1280 are the same for every space.
        HXRequestConfig request = new HXRequestConfig(spaceId).setTimeout(3000).setSize(720, 1280);
        AdLoaderBase loader;
        // Any id not listed, splash and unknown ids included, falls to SplashAdLoader2.
        switch (spaceId) {
            case "native":
                loader = new SdkAdLoader(activity, request, app);
                break;
            case "unified":
                loader = new HXAdapterFactory(activity, request, app);
                break;
            case "interstitial":
                loader = new InterstitialAdapterFactory(activity, request, app);
                break;
            case "reward":
                loader = new RewardVideoAdapterFactory(activity, request, app);
                break;
            case "icon":
                loader = new IconAdapterFactory(activity, request, app);
                break;
            default:
                loader = new SplashAdLoader2(activity, request, app);
        }
        System.out.println("loading space " + spaceId);
        loader.loadAd();
        // The clock moves with the loop, so the bidding and overall timeouts and the retry of an
        // unknown space fire as they would on a device.
        for (int i = 0; i < 800 && !loader.finished; i++) {
            // At most 800 turns of 5 ms, about 4 s of both looper time and wall time; the loop
            // ends early once the loader sets finished.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(5);
        }
        // No winner means no channel loaded; the failure callbacks have already printed why, and
        // the run ends here.
        if (loader.bestAd == null) {
            return;
        }
        if (spaceId.equals("icon")) {
            System.out.println("Baihe SDK started with app id " + AdSdk.getInstance().getAppId());
        }
        // getWinPrice is the same price sent back as the win notice below, compared against
        // candidates, the channels that loaded.
        System.out.println("winner: " + loader.bestAd.getClass().getSimpleName() + " at " + loader.getWinPrice()
                + " of " + loader.candidates.size() + " loaded channel(s)");
        Map<String, Object> win = new HashMap<>();
        win.put("winPrice", loader.getWinPrice());
        // The networks' recorded win and loss notices are read right after this call.
        loader.updateParams(win);
        printNotices();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        // Native and unified ads are rendered or registered by the app itself; every other format
        // is shown into the container by the loader.
        if (spaceId.equals("native")) {
            // Only the first native ad is used; get(0) throws when the list is empty.
            com.torrotra.sdk.ad.nativead.inner.HXNativeAdData ad = loader.getNativeAds().get(0);
            ad.render();
            content.addView(ad.getNativeAdView());
            ad.getNativeAdView().performClick();
        } else if (spaceId.equals("unified")) {
            System.out.println("  ad title: " + loader.getUnifiedNativeAds().get(0).getTitle());
            View title = new View(activity);
            content.addView(title);
            // The title view is passed as the clickable view, so the click on it below goes
            // through the ad's registered interaction.
            loader.getUnifiedNativeAds().get(0).registerViewForInteraction(content, java.util.List.of(title), null, null);
            title.performClick();
        } else {
            loader.showAd(content);
            shadowOf(Looper.getMainLooper()).idle();
            // An ad shown inside content is its first child.
            View shown = content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (shown == null) {
                // A full-screen ad is added to the activity's content, after the app's own view.
                ViewGroup root = activity.findViewById(android.R.id.content);
                shown = root.getChildAt(root.getChildCount() - 1);
            }
            // A container holding more than the ad is clicked through its first child, the ad; a
            // bare view is clicked itself.
            if (shown instanceof ViewGroup && ((ViewGroup) shown).getChildCount() > 0) {
                System.out.println("  shown in a container of " + ((ViewGroup) shown).getChildCount() + " views (ad and logo)");
                ((ViewGroup) shown).getChildAt(0).performClick();
            } else if (shown != null) {
                shown.performClick();
            }
        }
        // The close goes through the winning network's last ad, picked by the adapter's simple
        // class name.
        closeWinner(loader.bestAd.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the proxy host that startBaihe may have set, so later connections in the same JVM
        // no longer go through the local server.
        System.clearProperty("https.proxyHost");
        server.stop();
    }

    /**
     * Starts the Baihe SDK as AdCoreExample does, against a local server answering its init config
     * (examples/adcore/init-config.json, whose position banner-1 is the icon channel's space). The
     * SDK's own host, which BaiheAdInitializer sets, is reached only through a proxy on this
     * machine, which refuses it.
     */
    private static void startBaihe(Activity activity, LocalServer server) throws Exception {
        // The same config file AdCoreExample reads serves as the init answer.
        server.answer("/infoConfig/", 200, new String(Files.readAllBytes(Paths.get("examples/adcore/init-config.json"))));
        server.answer("/notice/", 200, "{}");
        // https.proxyHost and https.proxyPort send the JVM's HTTPS connections to the local server
        // as proxy requests; the port is the text after the url's last colon, so a url ending in
        // :8080 gives "8080".
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", server.url().substring(server.url().lastIndexOf(':') + 1));
        AdSdk.getInstance().setBaseHttp(server.url());
        AdSdk.getInstance().init(activity, "demo-app");
        // Waits up to 100 times 20 ms, about 2 s, for banner-1 to have positions; null and empty
        // both count as not loaded yet, and on timeout whatever state there is simply gets
        // printed.
        for (int i = 0; i < 100 && (FunctionConfig.instance().getPosInfo("banner-1") == null
                || FunctionConfig.instance().getPosInfo("banner-1").isEmpty()); i++) {
            Thread.sleep(20);
        }
        System.out.println("Baihe positions of banner-1: " + FunctionConfig.instance().getPosInfo("banner-1"));
    }

    /** What each network's stand-in recorded of the win and loss notices its last ad got. */
    private static void printNotices() {
        // Each block runs only when that network's static last field is non-null, so a network
        // with no ad is skipped.
        if (UBiXAd.last != null) {
            // A null loss object prints null, shown when no loss notice was recorded.
            System.out.println("  UBiX: win " + UBiXAd.last.winPrice + ", loss " + (UBiXAd.last.lossInfo == null ? null
                    : UBiXAd.last.lossInfo.lossReason + " at " + UBiXAd.last.lossInfo.winPrice));
        }
        if (PtgAdSdk.last != null) {
            System.out.println("  PTG: win " + PtgAdSdk.last.winPrice + ", loss " + (PtgAdSdk.last.lossReason == null ? null
                    : PtgAdSdk.last.lossReason.lossCode + " at " + PtgAdSdk.last.lossReason.winPrice));
        }
        if (KsSplashAd.last != null) {
            System.out.println("  Kuaishou: win " + KsSplashAd.last.winPrice + ", loss at " + KsSplashAd.last.lossWinPrice);
        }
        if (GdtNativeAdLoader.last != null) {
            // This network's prices are read from the ServiceAd of its last loader rather than
            // from the loader.
            ServiceAd ad = GdtNativeAdLoader.last.getServiceAd();
            System.out.println("  Baihe: win " + ad.winPrice + ", loss at " + ad.lossPrice);
        }
        if (FissionLoadManager.last != null) {
            System.out.println("  Fission: win " + FissionLoadManager.last.bidSuccessPrice + ", loss at "
                    + FissionLoadManager.last.bidFailWinPrice);
        }
    }

    /** Plays the user's close on the winning network's ad. */
    private static void closeWinner(String adapter) {
        // Adapters that share a network fall through to the same close call; an unlisted name hits
        // the empty default, and no close is sent.
        switch (adapter) {
            case "UbixSplashAdapter":
            case "RewardVideoAdapter":
            case "MeishuIconAdapter":
            case "MsInterstitialAdapter":
                UBiXAd.last.close();
                break;
            case "PtgSplashAdapter":
            case "ExpressInterstitialAdapter":
            case "PtgNativeExpressAdapter":
                PtgAdSdk.last.close();
                break;
            case "FissionSplashAdapter":
            case "FissionRewardVideoAdapter":
            case "FullScreenInterstitialAdapter":
            case "NativeAdapter":
                FissionLoadManager.last.close();
                break;
            case "CjSplashAdapter":
            case "CjInterstitialAdapter":
            case "FullScreenRewardVideoAdapter":
            case "CjNativeExpressAdapter":
            case "DrawAdapter":
                CJAd.last.close();
                break;
            case "SplashAdapter":
                SplashAdLoader.last.close();
                break;
            case "KsSplashAdapter":
                KsSplashAd.last.close();
                break;
            case "HXBHMobIconAdapter":
                GdtNativeAdLoader.last.close();
                break;
            default:
        }
    }
}

/*
 * Every loader is created by reflection and given a listener from printer, which logs each
 * callback and records its method name in the shared calls list. calls is cleared before each
 * load, and awaitLoad polls it for the load's answer while settle runs the main looper. The init
 * loader goes first. The splash, reward video and interstitial loaders are then each loaded,
 * shown, closed and told of a bid win. Finally the native loader runs once for express and once
 * for native rendering, and the first ad it returns is rendered. WMAdSdk.ecpm and WMAdBase.last
 * are statics shared between the run and the loaders.
 */
package wm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import adslot.AdParams;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdBase;
import config.InitParams;
import initializer.BaseInitializer;
import mediation.AdRequest;
import mediation.CustomLoader;
import mediation.HostCallbacks;
import mediation.MediationAdapterBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Plays the mediation SDK. It creates each WM loader by class name, feeds it -Dslot=,
 * -Dwidth=, -Dheight= (and -Decpm= as the network's price) and prints every call the loader makes
 * back; shown ads are clicked and closed as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class WmExample {
    /**
     * Keeps running the main looper's queued tasks until millis have passed, sleeping 10 ms
     * between passes so work posted from other threads also runs during the wait.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Every call a loader made back, by name, for waiting on a load's answer. */
    private static final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The listener records the method name first, so awaitLoad sees it. When the first argument is
     * a RewardInfo it prints only its custom data; otherwise deepToString prints nested arrays by
     * content.
     */
    private static HostCallbacks.Listener printer(String name) {
        return (method, args) -> {
            calls.add(method);
            System.out.println("  " + name + " -> " + method + " " + (args.length > 0
                    && args[0] instanceof mediation.RewardInfo ? ((mediation.RewardInfo) args[0]).getCustomData() : Arrays.deepToString(args)));
        };
    }

    /** Waits for the load's answer and tells whether the ad loaded. */
    private static boolean awaitLoad() throws InterruptedException {
        // Up to 1000 passes of settle(10), each at least 10 ms, so at least about 10 seconds
        // before giving up. The result is true only if a success was recorded; a failure or a
        // timeout gives false.
        for (int i = 0; i < 1000 && !calls.contains("callLoadSuccess") && !calls.contains("callLoadFail"); i++) {
            settle(10);
        }
        return calls.contains("callLoadSuccess");
    }

    @Test
    public void run() throws Exception {
        String slot = System.getProperty("slot", "wm-slot-1");
        int width = Integer.getInteger("width", 720);
        int height = Integer.getInteger("height", 1280);
        // Set before any loader is created and reused below as the winning price in
        // receiveBidResult.
        WMAdSdk.ecpm = Double.parseDouble(System.getProperty("ecpm", "8.5"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdParams params = new AdParams(width, height, width, height, 1, null);

        // Class.forName and getConstructor need the class on the classpath with a public no-arg
        // constructor; otherwise the run fails with a reflection exception.
        BaseInitializer init = (BaseInitializer) Class.forName("com.wm.csj.WMInitLoader").getConstructor().newInstance();
        init.setUp(printer("WMInitLoader"), 0, 0);
        System.out.println("initializeADN with token and key");
        init.initializeADN(activity, new InitParams("demo-token", "demo-key"), new HashMap<>());
        // Gives the init callbacks time to arrive before the first load starts.
        settle(300);

        for (String name : new String[] {"WMSplashLoader", "WMRewardVideoLoader", "WMInterstitialLoader"}) {
            CustomLoader loader = (CustomLoader) Class.forName("com.wm.csj." + name).getConstructor().newInstance();
            loader.setUp(printer(name), HostCallbacks.CLIENT_BIDDING, 0);
            System.out.println(name + ": ready before load " + loader.isReadyCondition());
            // Cleared before each load so awaitLoad reacts only to this loader's answer, not to
            // one left from the previous loader.
            calls.clear();
            loader.load(activity, params, new AdRequest(slot, "{}"));
            boolean loaded = awaitLoad();
            System.out.println(name + ": ready after load " + loader.isReadyCondition());
            // A failed load skips showing, closing and the bid result.
            if (!loaded) {
                continue;
            }
            // Splash ads are shown into a container, and its first child is clicked. Other loaders
            // are shown through a reflective showAd(Activity) call, so each must have that public
            // method or getMethod throws NoSuchMethodException.
            if (loader instanceof splash.BaseLoader) {
                FrameLayout container = new FrameLayout(activity);
                ((splash.BaseLoader) loader).showAd(container);
                settle(300);
                // Expects showAd to have added a child; with none, getChildAt(0) returns null and
                // performClick throws.
                container.getChildAt(0).performClick();
            } else {
                loader.getClass().getMethod("showAd", Activity.class).invoke(loader, activity);
                settle(300);
            }
            // Closes the ad held in WMAdBase.last, as the user would, before the win notice is
            // sent.
            WMAdBase.last.close();
            // Reports a win at the same ecpm that was set as the network's price; the line below
            // prints the won flag.
            loader.receiveBidResult(true, WMAdSdk.ecpm, 0, null);
            System.out.println(name + ": win notice on the network's ad " + WMAdBase.last.won);
        }

        // A fresh native loader for each render mode, so the express pass leaves no state in the
        // native pass.
        for (int render : new int[] {HostCallbacks.RENDER_EXPRESS, HostCallbacks.RENDER_NATIVE}) {
            CustomLoader loader = (CustomLoader) Class.forName("com.wm.csj.WMNativeLoader").getConstructor().newInstance();
            // A one-element array so the lambda can store the ad list; a captured local variable
            // could not be reassigned.
            List<?>[] ads = new List<?>[1];
            loader.setUp((method, args) -> {
                calls.add(method);
                System.out.println("  WMNativeLoader -> " + method + " " + Arrays.deepToString(args));
                // The callback whose first argument is a List carries the loaded ads.
                if (args.length > 0 && args[0] instanceof List) {
                    ads[0] = (List<?>) args[0];
                }
            }, HostCallbacks.CLIENT_BIDDING, render);
            System.out.println("WMNativeLoader, " + (render == HostCallbacks.RENDER_EXPRESS ? "express" : "self-render"));
            calls.clear();
            loader.load(activity, params, new AdRequest(slot, "{}"));
            if (!awaitLoad()) {
                continue;
            }
            // Requires that a List callback came before the success and that it holds at least one
            // ad; otherwise ads[0] is null or get(0) throws.
            MediationAdapterBase ad = (MediationAdapterBase) ads[0].get(0);
            // The ad gets its own printer, so the callbacks from render are logged under its class
            // name.
            ad.setUp(printer(ad.getClass().getSimpleName()), 0, 0);
            System.out.println("  title " + ad.title + ", image " + ad.imageUrl + " " + ad.imageWidth + "x" + ad.imageHeight
                    + ", price " + ad.biddingPrice);
            ad.render();
        }
    }
}

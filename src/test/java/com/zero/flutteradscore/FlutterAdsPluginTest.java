/*
 * Robolectric tests for the Flutter ads plugin, driven through a fake BinaryMessenger that keeps
 * each registered handler by channel name. attach builds an activity, attaches the plugin to the
 * engine and the activity, and subscribes to the event channel so every event map is appended to
 * events. call sends one method call and returns what the Result received. Tests check the method
 * answers, the ad registry, and the order and content of events for feed, draw and splash ads.
 */
package com.zero.flutteradscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import ad.sdk.AdNative;
import app.ads.flutter.AdEventDispatcher;
import com.zero.flutteradscore.page.AdSplashActivity;
import flutter.ads.AdRegistry;
import flutter.ads.FeedAdHandler;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import settings.AdSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterAdsPluginTest {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void attach() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterAdsCorePlugin plugin = new FlutterAdsCorePlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        // The event stream handler exists only after onAttachedToEngine, so the listener is hooked
        // up after attaching; its sink appends each event in order.
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
        ((EventChannel.StreamHandler) messenger.handlers.get(FlutterAdsCorePlugin.EVENT_CHANNEL))
                .onListen(null, event -> events.add((Map<String, Object>) event));
    }

    @After
    public void reset() {
        // The static settings and the dispatcher listener outlive the test, so they are restored
        // here.
        AdSettings.reportAdnLoadInfo = false;
        AdEventDispatcher.getInstance().setListener(null);
    }

    private Object call(String method, Object... pairs) {
        Map<String, Object> args = new HashMap<>();
        // The arguments are read as alternating key and value, so an odd count would read past the
        // end of the array.
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        // The answer starts as "none", so a handler that never replies shows up in the result.
        Object[] answer = {"none"};
        ((MethodChannel.MethodCallHandler) messenger.handlers.get(FlutterAdsCorePlugin.METHOD_CHANNEL))
                .onMethodCall(new MethodCall(method, args), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        answer[0] = "error " + code;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });
        // Idling the main looper lets posted events reach the list before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (Map<String, Object> event : events) {
            actions.add((String) event.get("action"));
        }
        return actions;
    }

    @Test
    public void feedAndDrawCallsAnswerWithRegisteredAdKeys() {
        // A count of 2 gives two keys, each registered as a feed ad; the first event is onAdLoaded
        // with the posId.
        List<Integer> keys = (List<Integer>) call("loadFeedAd", "posId", "feed-1", "width", 300, "height", 200,
                "count", 2, "isDraw", false, "isMuted", true);
        assertEquals(2, keys.size());
        for (Integer key : keys) {
            assertNotNull(AdRegistry.getInstance().getFeedAd(key));
        }
        assertEquals("onAdLoaded", events.get(0).get("action"));
        assertEquals("feed-1", events.get(0).get("posId"));

        List<Integer> drawKeys = (List<Integer>) call("loadFeedAd", "posId", "draw-1", "width", 300, "height", 200,
                "count", 1, "isDraw", true, "isMuted", false);
        // With isDraw true the ad is registered only as a draw ad, so the same key finds no feed
        // ad.
        assertNotNull(AdRegistry.getInstance().getDrawAd(drawKeys.get(0)));
        assertNull(AdRegistry.getInstance().getFeedAd(drawKeys.get(0)));
        assertEquals("notImplemented", call("unknown"));
    }

    @Test
    public void failedFeedLoadAnswersEmptyAndSendsTheError() {
        // An empty posId is answered with an empty list and sends onAdError with ERROR_EMPTY_SLOT
        // and its message.
        assertEquals(new ArrayList<>(), call("loadFeedAd", "posId", "", "width", 1, "height", 1, "count", 1,
                "isDraw", false, "isMuted", false));
        assertEquals("onAdError", events.get(0).get("action"));
        assertEquals(AdNative.ERROR_EMPTY_SLOT, events.get(0).get("errCode"));
        assertEquals("slot id is empty", events.get(0).get("errMsg"));
    }

    private AdSplashActivity startedSplash() {
        // Takes the intent the plugin started from the host activity, checks that it targets
        // AdSplashActivity, and builds that page from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the splash page was opened", started);
        assertEquals(AdSplashActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AdSplashActivity> controller = Robolectric.buildActivity(AdSplashActivity.class, started);
        return controller.setup().get();
    }

    @Test
    public void splashOpensItsPageShowsTheAdAndClosesOnClick() {
        // With reportAdnLoadInfo on, onAdnLoadInfo follows onAdEcpm, and the ecpm is sent as the
        // string "0".
        AdSettings.reportAdnLoadInfo = true;
        assertEquals(true, call("loadSplashAd", "posId", "splash-1", "logo", "", "timeout", 3.0, "preload", false));
        AdSplashActivity page = startedSplash();
        ViewGroup container = page.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onAdLoaded", "onAdPresent", "onAdExposure", "onAdEcpm", "onAdnLoadInfo"), actions());
        assertEquals("0", events.get(3).get("ecpm"));

        // A click adds onAdClicked as the sixth event and finishes the page.
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onAdClicked", events.get(5).get("action"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void preloadedSplashOpensOnlyWhenAsked() {
        // openSplashActivity with nothing preloaded answers true but starts no page.
        assertEquals(true, call("openSplashActivity"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Preloading does not open the page; the later openSplashActivity opens it with the ad
        // already in the container.
        call("preloadSplashAd", "posId", "splash-2", "logo", "", "timeout", 2.5, "preload", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        call("openSplashActivity");
        AdSplashActivity page = startedSplash();
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void eventsCarryTheEcpmFloorAndNeedAListener() {
        FeedAdHandler handler = new FeedAdHandler();
        // The showEcpmFloor of 150 is sent as the adId of the first event.
        handler.showEcpmFloor = 150;
        handler.loadWithCallback(activity, Map.of("posId", "feed-2", "width", 1, "height", 1, "count", 1,
                "isDraw", false, "isMuted", false), keys -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, events.get(0).get("adId"));

        AdEventDispatcher.getInstance().setListener(null);
        // With no listener set, postError is dropped and the event count stays at one.
        AdEventDispatcher.getInstance().postError("dropped");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
    }
}

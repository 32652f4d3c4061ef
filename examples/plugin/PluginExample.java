/*
 * Drives the Flutter plugin as the engine would: it attaches the plugin to a BinaryMessenger and
 * an Activity binding, starts listening on the event channel, and sends one method call through
 * the method channel handler the plugin registered. For loadFeedAd that call is all. For the
 * splash methods it then takes the Activity intent the plugin started, builds that
 * AdSplashActivity from it, and clicks the first view in its splash container. Every answer and
 * event is printed.
 */
package plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.zero.flutteradscore.FlutterAdsCorePlugin;
import com.zero.flutteradscore.R;
import com.zero.flutteradscore.page.AdSplashActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import settings.AdSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the Flutter engine. -Dmethod= is loadFeedAd, loadSplashAd or preloadSplashAd
 * (followed by openSplashActivity); -DposId=, -Dcount=, -DisDraw=, -Dlogo=, -Dtimeout= are its
 * arguments; -DadnLoadInfo=true switches on the network load report. A shown splash is then clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    /**
     * Holds the handlers the plugin registers, keyed by channel name; call and run look them up
     * there.
     */
    private final BinaryMessenger messenger = new BinaryMessenger();

    /**
     * The handler is looked up on every call, and the main looper is idled afterwards so work the
     * plugin posts runs before the next step reads results.
     */
    private void call(String method, Map<String, Object> args) {
        System.out.println("Dart calls " + method + " " + args);
        ((MethodChannel.MethodCallHandler) messenger.handlers.get(FlutterAdsCorePlugin.METHOD_CHANNEL))
                .onMethodCall(new MethodCall(method, args), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        System.out.println("  answer: " + result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        System.out.println("  error: " + code + " " + message);
                    }

                    @Override
                    public void notImplemented() {
                        System.out.println("  not implemented");
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // Set before the plugin is attached, so the flag is in place for the first call.
        AdSettings.reportAdnLoadInfo = Boolean.getBoolean("adnLoadInfo");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterAdsCorePlugin plugin = new FlutterAdsCorePlugin();
        // Engine attach registers the channel handlers; the activity binding then gives the plugin
        // the Activity whose started intents are checked below, and the event listener is attached
        // after both.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
        ((EventChannel.StreamHandler) messenger.handlers.get(FlutterAdsCorePlugin.EVENT_CHANNEL))
                .onListen(null, event -> System.out.println("  event to Dart: " + event));

        String method = System.getProperty("method", "loadFeedAd");
        Map<String, Object> args = new HashMap<>();
        args.put("posId", System.getProperty("posId", "demo-pos"));
        // Feed calls return straight after the call, so no splash page is looked for.
        if (method.equals("loadFeedAd")) {
            args.put("width", 360);
            args.put("height", 240);
            args.put("count", Integer.getInteger("count", 2));
            args.put("isDraw", Boolean.getBoolean("isDraw"));
            args.put("isMuted", true);
            call(method, args);
            return;
        }
        args.put("logo", System.getProperty("logo", ""));
        // timeout goes over as a Double, 3.5 by default, not an int.
        args.put("timeout", Double.parseDouble(System.getProperty("timeout", "3.5")));
        // true only for preloadSplashAd, false for loadSplashAd.
        args.put("preload", method.equals("preloadSplashAd"));
        call(method, args);
        if (method.equals("preloadSplashAd")) {
            // peek leaves the intent queued; true here means the preload opened the page on its
            // own, and getNextStartedActivity below would take that intent before any from
            // openSplashActivity.
            System.out.println("page opened after preload: " + (shadowOf(activity).peekNextStartedActivity() != null));
            call("openSplashActivity", new HashMap<>());
        }
        // Removes and returns the next queued started intent, or null when the plugin opened no
        // page.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            System.out.println("no splash page opened");
            return;
        }
        // Building with the captured intent passes the plugin's extras to the page; idling lets
        // its loading finish before the container is read.
        AdSplashActivity page = Robolectric.buildActivity(AdSplashActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = page.findViewById(R.id.splash_container);
        System.out.println("splash page shows " + container.getChildCount() + " ad view; user clicks it");
        // This needs the page to have added at least one view; with an empty container getChildAt
        // returns null.
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash page finishing: " + page.isFinishing());
    }
}

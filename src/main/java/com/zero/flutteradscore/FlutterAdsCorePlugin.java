/*
 * Bridges Dart to the native ad handlers. On engine attach it registers itself on a method channel
 * and an event channel. Dart's method calls load feed ads or prepare and open the splash. While
 * Dart listens, each event from AdEventDispatcher goes out through the event sink. The handlers
 * load with the current activity, kept from the activity-aware callbacks, which is null between
 * detach and reattach.
 */
package com.zero.flutteradscore;

import android.app.Activity;

import java.util.Map;

import app.ads.flutter.AdEventDispatcher;
import flutter.ads.FeedAdHandler;
import flutter.ads.SplashAdHandler;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The plugin the Flutter engine attaches: Dart's calls load feed and splash ads, and ad events go
 * back to Dart through the event channel.
 */
public class FlutterAdsCorePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        EventChannel.StreamHandler {
    public static final String METHOD_CHANNEL = "flutter_ads_core";
    public static final String EVENT_CHANNEL = "flutter_ads_core/event";

    /**
     * One handler is kept for the plugin's whole life, so the splash prepared by loadSplashAd is
     * the same one that openSplashActivity opens.
     */
    private final SplashAdHandler splashAdHandler = new SplashAdHandler();
    private Activity activity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL).setMethodCallHandler(this);
        new EventChannel(binding.getBinaryMessenger(), EVENT_CHANNEL).setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clears the dispatcher's listener so events stop going to the sink of a detached engine.
        AdEventDispatcher.getInstance().setListener(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Expects Dart to pass a map or null; any other argument type fails this cast.
        Map<String, Object> args = (Map<String, Object>) call.arguments;
        switch (call.method) {
            case "loadFeedAd":
                // The result is answered only when the feed handler calls back, with whatever
                // value it gives.
                new FeedAdHandler().loadWithCallback(activity, args, result::success);
                break;
            case "loadSplashAd":
            // Loading and preloading share one path: the handler is initialised and Dart gets true
            // at once, before any ad has arrived.
            case "preloadSplashAd":
                splashAdHandler.init(activity, args);
                result.success(true);
                break;
            case "openSplashActivity":
                splashAdHandler.openSplashActivity();
                result.success(true);
                break;
            default:
                // Method names not listed above are reported to Dart as not implemented.
                result.notImplemented();
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Each event the dispatcher forwards goes to Dart through this sink until cancel or engine
        // detach.
        AdEventDispatcher.getInstance().setListener(events::success);
    }

    @Override
    public void onCancel(Object arguments) {
        AdEventDispatcher.getInstance().setListener(null);
    }
}

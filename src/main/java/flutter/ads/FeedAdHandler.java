/*
 * Loads feed ads or draw-feed ads and hands back, on the main thread, the hash codes of the loaded
 * ads rather than the ads themselves. loadWithCallback stores the result consumer. loadAd reads
 * the size, count and mode arguments and starts the matching SDK load with this object as
 * listener. The load callbacks register each ad in the AdRegistry singleton, then pass the list of
 * codes to the consumer. Both a failure and an empty load produce an empty list.
 */
package flutter.ads;

import ad.sdk.AdNative;
import ad.sdk.AdSdk;
import ad.sdk.AdSlot;
import ad.sdk.DrawFeedAd;
import ad.sdk.FeedAd;
import ads.RewardAdData;
import ads.page.BaseAdPage;
import com.torrotra.sdk.DisplayUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class FeedAdHandler extends BaseAdPage implements AdNative.FeedAdListener, AdNative.DrawFeedAdListener {
    public final String tag = FeedAdHandler.class.getSimpleName();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean isDraw = false;

    public boolean isMuted;
    public AdNative feedAdNative;
    /**
     * Receives one List per load: the hash codes of the loaded ads, or an empty list on failure or
     * when nothing loads.
     */
    public Consumer resultConsumer;


    /**
     * The consumer is stored before init so it is already set when any load callback or onError
     * dereferences it. Each call replaces the previous consumer.
     */
    public void loadWithCallback(Activity activity, Map args, Consumer resultConsumer) {
        this.resultConsumer = resultConsumer;
        init(activity, args);
    }

    private void notifyFailure() {
        resultConsumer.accept(new ArrayList<>());
    }

    /**
     * All five arguments must be present as Boolean or Integer values, because the casts unbox
     * them. Width and height are in dp and are converted to pixels when the slot is built. A new
     * AdNative is created on every call.
     */
    @Override
    public void loadAd(Map args) {
        isDraw = (boolean) args.get("isDraw");
        isMuted = (boolean) args.get("isMuted");
        int width = (int) args.get("width");
        int height = (int) args.get("height");
        int count = (int) args.get("count");
        feedAdNative = AdSdk.getInstance().createAdNative(activity);
        if (isDraw) {
            loadDrawAd(width, height, count);
        } else {
            loadFeedAd(width, height, count);
        }
    }

    public final void loadFeedAd(int width, int height, int count) {
        AdSlot adSlot = new AdSlot.Builder()
                .setPosId(posId)
                .setImageSize(DisplayUtils.dipToPx(activity, width), DisplayUtils.dipToPx(activity, height))
                .setRewardAdData(new RewardAdData.Builder()
                        .setMuted(isMuted)
                        .build())
                .setAdCount(count)
                .build();
        feedAdNative.loadFeedAd(adSlot, this);
    }

    private void dispatchEmptyFeedAds(List items) {
        resultConsumer.accept(items);
    }

    private void dispatchFeedAds(List items) {
        resultConsumer.accept(items);
    }

    /**
     * Registers each ad under its hashCode. For example, two ads hashing to 101 and 202 yield the
     * list [101, 202] and two registry entries. It then reports onAdLoaded and delivers the list
     * through mainHandler, so the consumer runs on the main thread. An empty batch skips the
     * report and delivers an empty list.
     */
    @Override
    public void onFeedAdLoad(List<FeedAd> ads) {
        Log.i(tag, "FeedAdLoad onAdLoaded");
        List items = new ArrayList<>();
        if (ads.isEmpty()) {
            mainHandler.post(() -> dispatchEmptyFeedAds(items));
            return;
        }
        Log.i(tag, "FeedAdLoad onAdLoaded ：" + ads.size());
        for (FeedAd ad : ads) {
            int adHashCode = ad.hashCode();
            items.add(adHashCode);
            AdRegistry.getInstance().putFeedAd(adHashCode, ad);
        }
        reportMessage("onAdLoaded");
        mainHandler.post(() -> dispatchFeedAds(items));
    }

    public final void loadDrawAd(int width, int height, int count) {
        AdSlot adSlot = new AdSlot.Builder()
                .setPosId(posId)
                .setImageSize(DisplayUtils.dipToPx(activity, width), DisplayUtils.dipToPx(activity, height))
                .setRewardAdData(new RewardAdData.Builder()
                        .setMuted(isMuted)
                        .build())
                .setAdCount(count)
                .build();
        feedAdNative.loadDrawFeedAd(adSlot, this);
    }

    private void dispatchEmptyDrawAds(List items) {
        resultConsumer.accept(items);
    }

    private void dispatchDrawAds(List items) {
        resultConsumer.accept(items);
    }

    /**
     * Same flow as onFeedAdLoad, except that the ads go into the registry's draw map.
     */
    @Override
    public void onDrawFeedAdLoad(List<DrawFeedAd> ads) {
        Log.i(tag, "FeedAdLoad onDrawFeedAdLoad");
        List items = new ArrayList<>();
        if (ads.isEmpty()) {
            mainHandler.post(() -> dispatchEmptyDrawAds(items));
            return;
        }
        Log.i(tag, "FeedAdLoad onDrawFeedAdLoad ：" + ads.size());
        for (DrawFeedAd ad : ads) {
            int adHashCode = ad.hashCode();
            items.add(adHashCode);
            AdRegistry.getInstance().putDrawAd(adHashCode, ad);
        }
        reportMessage("onAdLoaded");
        mainHandler.post(() -> dispatchDrawAds(items));
    }

    /**
     * Shared by both load kinds. The consumer receives an empty list, identical to an empty load,
     * so only reportError marks this as a failure.
     */
    @Override
    public void onError(int code, String msg) {
        Log.e(tag, "FeedAdLoad onError code:" + code + " msg:" + msg);
        reportError(code, msg);
        mainHandler.post(this::notifyFailure);
    }
}

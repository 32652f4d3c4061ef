package ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mediation SDK's ad loader: on the main looper it fills a request with ads built
 * from the slot, or fails a request whose slot id is empty.
 */
public class AdNative {
    public static final int ERROR_EMPTY_SLOT = 40001;

    public interface SplashLoadListener {
        void onSplashLoadSuccess(SplashAd ad);

        void onSplashLoadFail(AdError error);

        void onSplashRenderSuccess(SplashAd ad);

        void onSplashRenderFail(SplashAd ad, AdError error);
    }

    public interface FeedAdListener {
        void onFeedAdLoad(List<FeedAd> ads);

        void onError(int code, String msg);
    }

    public interface DrawFeedAdListener {
        void onDrawFeedAdLoad(List<DrawFeedAd> ads);

        void onError(int code, String msg);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdNative(Context context) {
        this.context = context;
    }

    private static boolean empty(AdSlot slot) {
        return slot.getPosId() == null || slot.getPosId().isEmpty();
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        mainHandler.post(() -> {
            if (empty(slot)) {
                listener.onError(ERROR_EMPTY_SLOT, "slot id is empty");
                return;
            }
            List<FeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new FeedAd(slot));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        mainHandler.post(() -> {
            if (empty(slot)) {
                listener.onError(ERROR_EMPTY_SLOT, "slot id is empty");
                return;
            }
            List<DrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new DrawFeedAd(slot));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashLoadListener listener, int timeoutMillis) {
        mainHandler.post(() -> {
            if (empty(slot)) {
                listener.onSplashLoadFail(new AdError(ERROR_EMPTY_SLOT, "slot id is empty"));
                return;
            }
            SplashAd ad = new SplashAd(context, slot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}

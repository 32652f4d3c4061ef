/*
 * Process-wide singleton that hands event maps to one registered consumer on the Android main
 * thread. post drops null events and drops everything while no listener is set; otherwise it
 * queues dispatch on the main looper, so the listener runs on the UI thread whichever thread
 * posted.
 */
package app.ads.flutter;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdEventDispatcher {
    public static volatile AdEventDispatcher instance;
    public final Handler mainHandler;
    public Consumer<Object> listener;

    public AdEventDispatcher() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static AdEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdEventDispatcher.class) {
                if (instance == null) {
                    instance = new AdEventDispatcher();
                }
            }
        }
        return instance;
    }

    private void dispatch(AdEvent event) {
        // 分发到监听
        listener.accept(event.toMap());
    }

    public void postError(String message) {
        // Posted with the fixed posId FlutterAds and code -100, and adId left null.
        post(new AdErrorEvent("FlutterAds", -100, message));
    }

    public void post(AdEvent event) {
        // The listener is checked when posting, so nothing is queued while it is unset.
        if (event != null && listener != null) {
            mainHandler.post(() -> dispatch(event));
        }
    }

    public void setListener(Consumer<Object> listener) {
        this.listener = listener;
    }
}

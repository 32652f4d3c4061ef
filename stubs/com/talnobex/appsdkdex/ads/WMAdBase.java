package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.bean.WMAdSlot;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for what the WM network's ads share: a request built from the slot, answered on the main
 * looper; readiness, price ({@link WMAdSdk#ecpm}), the win notice and one plain view when shown.
 * {@link #last} is the ad made last, for a test or example to play the user's close on.
 */
public abstract class WMAdBase {
    public static WMAdBase last;
    private static final long NETWORK_DELAY_MILLIS = 50;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected boolean ready;
    public Map<String, Object> winNotice;
    public boolean won;

    protected WMAdBase() {
        last = this;
    }

    /** The user closes the shown ad. */
    public void close() {
    }

    /**
     * Answers on the main looper after a short network delay (an ad made and loaded in one
     * constructor call is assigned by its caller before the answer comes): fills the request, or
     * reports no ad for an empty slot or no fill.
     */
    protected void request(WMAdSlot slot, Runnable onFill, Consumer<String> onNoAd) {
        new Thread(() -> {
            try {
                Thread.sleep(NETWORK_DELAY_MILLIS);
            } catch (InterruptedException ignored) {
            }
            answer(slot, onFill, onNoAd);
        }).start();
    }

    private void answer(WMAdSlot slot, Runnable onFill, Consumer<String> onNoAd) {
        mainHandler.post(() -> {
            if (slot.getSlotId() == null || slot.getSlotId().isEmpty() || WMAdSdk.noFill) {
                onNoAd.accept("no ad for slot " + slot.getSlotId());
            } else {
                ready = true;
                onFill.run();
            }
        });
    }

    protected View adView(android.content.Context context, View.OnClickListener onClick) {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(76, 175, 80));
        view.setOnClickListener(onClick);
        return view;
    }

    protected View showIn(Activity activity, View.OnClickListener onClick) {
        View view = adView(activity, onClick);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public boolean isReady() {
        return ready;
    }

    public double getECPM() {
        return WMAdSdk.ecpm;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        won = true;
        winNotice = info;
    }

    public void destroy() {
        ready = false;
    }
}

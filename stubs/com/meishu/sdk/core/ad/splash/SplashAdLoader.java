package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.ResultBean;

/**
 * Stand-in for the Meishu splash ad loader: loadAd answers on the main looper with one ad for the
 * slot (an empty pid fails); the ad shows one plain view and reports exposure, a click on it is
 * reported, and {@link #close()} plays the user's close. {@link #ecpm} is its price ("0" unless a
 * test or example sets it).
 */
public class SplashAdLoader {
    public static String ecpm = "0";
    public static SplashAdLoader last;

    private final MsAdSlot slot;
    private final SplashAdEventListener listener;
    private InteractionListener interactionListener;
    private boolean destroyed;
    /** What the caller handed in with the request. */
    public final Object requestTag;

    public SplashAdLoader(Context context, MsAdSlot slot, SplashAdEventListener listener, Object requestTag) {
        this.slot = slot;
        this.listener = listener;
        this.requestTag = requestTag;
        last = this;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.pid == null || slot.pid.isEmpty()) {
                listener.onAdError(new AdErrorInfo(40001, "pid is empty"));
                return;
            }
            listener.onAdReady(new ISplashAd() {
                @Override
                public boolean isAdValid() {
                    return !destroyed;
                }

                @Override
                public void setInteractionListener(InteractionListener l) {
                    interactionListener = l;
                }

                @Override
                public void showAd(ViewGroup container) {
                    View view = new View(container.getContext());
                    view.setBackgroundColor(Color.rgb(121, 85, 72));
                    view.setOnClickListener(v -> interactionListener.onAdClicked());
                    container.addView(view);
                    interactionListener.onAdExposure();
                }

                @Override
                public ResultBean getData() {
                    return new ResultBean(ecpm);
                }
            });
        });
    }

    public void close() {
        interactionListener.onAdClosed();
    }

    public void destroy() {
        destroyed = true;
    }
}

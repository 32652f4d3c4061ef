package com.ptg.adsdk.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

/**
 * Stand-in for the PTG ad network's SDK: init keeps its config; loads answer on the main looper
 * with one ad built from the slot, or an error for an empty slot id; a splash load times out while
 * {@link #splashTimesOut} is set by a test. Its ads cost {@link #ecpm}
 * (0 unless a test or example sets it), show one plain view, and record their win and loss
 * notices; {@link #last} is the ad made last, for a test to play the user's close on.
 */
public class PtgAdSdk {
    private static final PtgAdSdk INSTANCE = new PtgAdSdk();
    public static double ecpm;
    public static boolean splashTimesOut;
    public static PtgSDKConfig config;
    public static Ad last;

    public static void init(Context context, PtgSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static PtgAdSdk get() {
        return INSTANCE;
    }

    private static void answer(AdSlot slot, Runnable onFill, java.util.function.Consumer<AdError> onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.getPtgSlotId() == null || slot.getPtgSlotId().isEmpty()) {
                onError.accept(new AdError(40001, "slot id is empty"));
            } else {
                onFill.run();
            }
        });
    }

    public void loadSplashAd(Context context, AdSlot slot, PtgAdNative.SplashAdListener listener) {
        answer(slot, () -> {
            if (splashTimesOut) {
                listener.onTimeout();
            } else {
                listener.onSplashAdLoad(new Splash());
            }
        }, listener::onError);
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, PtgAdNative.InteractionExpressAdListener listener) {
        answer(slot, () -> listener.onInteractionAdLoad(new Interaction()), listener::onError);
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener listener) {
        answer(slot, () -> listener.onNativeExpressAdLoad(new NativeExpress(context)), listener::onError);
    }

    /** What the stand-in's ads share. */
    public abstract static class Ad implements PtgAd {
        public Integer winPrice;
        public AdBidLossReason lossReason;
        public boolean destroyed;

        Ad() {
            last = this;
        }

        public abstract void close();

        View plainView(Context context, Runnable onClick) {
            View view = new View(context);
            view.setBackgroundColor(Color.rgb(255, 87, 34));
            view.setOnClickListener(v -> onClick.run());
            return view;
        }

        @Override
        public double getEcpm() {
            return ecpm;
        }

        @Override
        public void notifyBidWin(int price, int secondPrice) {
            winPrice = price;
        }

        @Override
        public void notifyBidLoss(AdBidLossReason reason) {
            lossReason = reason;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    static class Splash extends Ad implements PtgSplashAd {
        private AdInteractionListener listener;

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            container.addView(plainView(container.getContext(), listener::onAdClicked));
            listener.onRenderSuccess();
            listener.onAdShow();
        }

        @Override
        public void close() {
            listener.onAdSkip();
        }
    }

    static class Interaction extends Ad implements PtgInteractionAd {
        private AdInteractionListener listener;

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInteractionAd(Activity activity) {
            activity.addContentView(plainView(activity, listener::onAdClicked), new ViewGroup.LayoutParams(-1, -1));
            listener.onAdShow();
        }

        @Override
        public void close() {
            listener.onAdDismiss();
        }
    }

    /** Renders into one plain view whose exposure is reported once it is attached. */
    static class NativeExpress extends Ad implements PtgNativeExpressAd {
        private final Context context;
        private ExpressInteractionListener listener;

        NativeExpress(Context context) {
            this.context = context;
        }

        @Override
        public void setExpressInteractionListener(ExpressInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            View view = plainView(context, listener::onAdClicked);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(view);
        }

        @Override
        public void close() {
            listener.onAdDismiss();
        }
    }
}

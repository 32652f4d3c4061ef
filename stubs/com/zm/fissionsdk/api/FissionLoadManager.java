package com.zm.fissionsdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNativeAd;
import com.zm.fissionsdk.api.interfaces.IFissionNativeExpress;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Fission SDK's loader: on the main looper it answers with one ad whose material
 * is then cached, an error for an empty slot id, or no ad (an empty list) while {@link #noFill} is
 * set by a test. Its ads cost {@link #ecpm} (0 unless a test or
 * example sets it), show one plain view and record their bid results; {@link #last} is the ad
 * made last, for a test to play the user's close on.
 */
public class FissionLoadManager implements IFissionLoadManager {
    public static int ecpm;
    public static boolean noFill;
    public static Ad last;

    private static <T> void answer(FissionSlot slot, java.util.function.Supplier<T> ad, java.util.function.Consumer<List<T>> onLoad,
            Runnable onCached, java.util.function.BiConsumer<Integer, String> onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.slotId == null || slot.slotId.isEmpty()) {
                onError.accept(40001, "slot id is empty");
            } else if (noFill) {
                onLoad.accept(Collections.emptyList());
            } else {
                onLoad.accept(Collections.singletonList(ad.get()));
                onCached.run();
            }
        });
    }

    @Override
    public void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener) {
        answer(slot, Splash::new, listener::onLoad, listener::onMaterialCached, listener::onError);
    }

    @Override
    public void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener) {
        answer(slot, Reward::new, listener::onLoad, listener::onMaterialCached, listener::onError);
    }

    @Override
    public void loadNativeExpress(FissionSlot slot, NativeExpressLoadListener listener) {
        answer(slot, () -> new NativeExpress(slot.context), listener::onLoad, listener::onMaterialCached, listener::onError);
    }

    @Override
    public void loadNativeAd(FissionSlot slot, NativeLoadListener listener) {
        answer(slot, () -> new Native(slot.slotId), listener::onLoad, listener::onMaterialCached, listener::onError);
    }

    @Override
    public void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener) {
        answer(slot, Interstitial::new, listener::onLoad, listener::onMaterialCached, listener::onError);
    }

    /** What the stand-in's ads share. */
    public abstract static class Ad {
        public String bidSuccessPrice;
        public String bidFailWinPrice;
        public boolean destroyed;

        Ad() {
            last = this;
        }

        public abstract void close();

        View plainView(Context context, View.OnClickListener onClick) {
            View view = new View(context);
            view.setBackgroundColor(Color.rgb(0, 150, 136));
            view.setOnClickListener(onClick);
            return view;
        }

        public int getECpm() {
            return ecpm;
        }

        public void onBidSuccess(String price) {
            bidSuccessPrice = price;
        }

        public void onBidFail(String winPrice, String reason) {
            bidFailWinPrice = winPrice;
        }

        public void destroy() {
            destroyed = true;
        }
    }

    static class Splash extends Ad implements IFissionSplash {
        private SplashInteractionListener listener;

        @Override
        public boolean isReady() {
            return !destroyed;
        }

        @Override
        public void setSplashInteractionListener(SplashInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showSplash(ViewGroup container) {
            container.addView(plainView(container.getContext(), listener::onClick));
            listener.onPresent();
            listener.onShow();
        }

        @Override
        public void close() {
            listener.onSkip();
        }
    }

    static class Reward extends Ad implements IFissionRewardVideo {
        private RewardVideoInteractionListener listener;

        @Override
        public void setRewardInteractionListener(RewardVideoInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showReward(Context context) {
            ((Activity) context).addContentView(plainView(context, listener::onClick), new ViewGroup.LayoutParams(-1, -1));
            listener.onShow();
        }

        @Override
        public void close() {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, new Bundle());
            listener.onClose();
        }
    }

    /** One plain view whose exposure is reported once it is attached; {@link #close()} closes it. */
    static class NativeExpress extends Ad implements IFissionNativeExpress {
        private final View view;
        private NativeExpressInteractionListener listener;

        NativeExpress(Context context) {
            view = plainView(context, v -> listener.onClick(v));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public void setInteractionListener(NativeExpressInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getExpressView() {
            return view;
        }

        @Override
        public void close() {
            listener.onClose();
        }
    }

    /** Material built from the slot id; registering reports the exposure, click views the clicks. */
    static class Native extends Ad implements IFissionNativeAd {
        private final String slotId;

        Native(String slotId) {
            this.slotId = slotId;
        }

        @Override
        public String getTitle() {
            return "title of " + slotId;
        }

        @Override
        public String getDescription() {
            return "description of " + slotId;
        }

        @Override
        public String getImageUrl() {
            return "fission-image:" + slotId;
        }

        @Override
        public String getIconUrl() {
            return "fission-icon:" + slotId;
        }

        @Override
        public String getButtonText() {
            return "open";
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, NativeInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(listener::onClick);
            }
            listener.onShow();
        }

        @Override
        public void close() {
        }
    }

    static class Interstitial extends Ad implements IFissionInterstitial {
        private InterstitialInteractionListener listener;

        @Override
        public void setInteractionListener(InterstitialInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitial(Activity activity) {
            activity.addContentView(plainView(activity, listener::onClick), new ViewGroup.LayoutParams(-1, -1));
            listener.onShow();
        }

        @Override
        public void close() {
            listener.onClose();
        }
    }
}

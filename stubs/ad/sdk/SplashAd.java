package ad.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import mediation.AdInfo;
import mediation.AdLoadResult;
import mediation.AdnLoadInfo;

/**
 * Stand-in for a loaded splash ad and its mediation manager. Showing it puts one plain view into
 * the container and reports the exposure; a click on that view reports a click; {@link #close()}
 * (the user's skip) reports a close.
 */
public class SplashAd implements AdLoadResult {
    public interface SplashAdListener {
        void onSplashAdShow(SplashAd ad);

        void onSplashAdClick(SplashAd ad);

        void onSplashAdClose(SplashAd ad, int closeType);
    }

    private final Context context;
    private final AdSlot slot;
    private SplashAdListener listener;
    private boolean destroyed;

    public SplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public AdLoadResult getMediationManager() {
        return this;
    }

    public void showSplashView(ViewGroup container) {
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.rgb(33, 150, 243));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(slot.getImageWidth(), slot.getImageHeight()));
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
    }

    public void close() {
        if (listener != null) {
            listener.onSplashAdClose(this, 1);
        }
    }

    @Override
    public AdInfo getShowEcpm() {
        return new AdInfo(AdSdk.ecpm, slot.getPosId(), "stub");
    }

    @Override
    public List<AdnLoadInfo> getAdLoadInfo() {
        return Collections.singletonList(new AdnLoadInfo(slot.getPosId(), "stub", 0, ""));
    }

    @Override
    public boolean isReady() {
        return !destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}

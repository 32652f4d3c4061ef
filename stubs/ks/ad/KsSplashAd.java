package ks.ad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Kuaishou splash ad: a load answered on the main looper (an empty space id
 * fails with code 40001), the price {@link KsAdSdk#ecpm}, one plain view when shown, and the win
 * and loss notices it receives. {@link #close()} plays the user's skip; {@link #last} is the ad
 * made last.
 */
public class KsSplashAd {
    public interface Listener {
        void onLoad();

        void onError(int code, String message);

        void onShow();

        void onClick();

        void onSkip();

        void onClose();
    }

    public static KsSplashAd last;

    private final String spaceId;
    private Listener listener;
    private boolean loaded;
    private boolean destroyed;
    public Integer winPrice;
    public Integer lossWinPrice;

    public KsSplashAd(String spaceId) {
        this.spaceId = spaceId;
        last = this;
    }

    public void load(Listener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (spaceId == null || spaceId.isEmpty()) {
                listener.onError(40001, "space id is empty");
            } else {
                loaded = true;
                listener.onLoad();
            }
        });
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public int getEcpm() {
        return KsAdSdk.ecpm;
    }

    public void show(ViewGroup container) {
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.rgb(255, 80, 0));
        view.setOnClickListener(v -> listener.onClick());
        container.addView(view);
        listener.onShow();
    }

    public void close() {
        listener.onSkip();
        listener.onClose();
    }

    public void winNotice(int price) {
        winPrice = price;
    }

    public void lossNotice(int winnerPrice) {
        lossWinPrice = winnerPrice;
    }

    public void destroy() {
        destroyed = true;
    }
}

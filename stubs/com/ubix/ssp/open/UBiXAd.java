package com.ubix.ssp.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ubix.ssp.open.manager.UBiXAdManager;

/**
 * Stand-in for what the UBiX network's ads share: a request for a space id answered on the main
 * looper (an empty space id fails with code 40001), the price {@link UBiXAdManager#price}, the
 * win and loss notices it receives, and one plain view when shown. {@link #last} is the ad made
 * last, for a test or example to play the user's close or skip on.
 */
public abstract class UBiXAd {
    public static UBiXAd last;

    protected Context context;
    protected String spaceId;
    private boolean loaded;
    private boolean destroyed;
    public Double winPrice;
    public UBiXAdLossInfo lossInfo;

    protected UBiXAd() {
        last = this;
    }

    protected void request(Context context, String spaceId) {
        this.context = context;
        this.spaceId = spaceId;
    }

    /** Answers the request on the main looper: the fill, or the error for an empty space id. */
    protected void answer(Runnable onFill, java.util.function.Consumer<AdError> onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (spaceId == null || spaceId.isEmpty()) {
                onError.accept(new AdError(40001, "space id is empty"));
            } else {
                loaded = true;
                onFill.run();
            }
        });
    }

    protected View plainView(Context context, Runnable onClick) {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(156, 39, 176));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** The user closes (or skips) the shown ad. */
    public void close() {
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public double getPrice() {
        return UBiXAdManager.price;
    }

    public void winNotice(double price) {
        winPrice = price;
    }

    public void lossNotice(UBiXAdLossInfo info) {
        lossInfo = info;
    }

    public void destroy() {
        destroyed = true;
    }
}

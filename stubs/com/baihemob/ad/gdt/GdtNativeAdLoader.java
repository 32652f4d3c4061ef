package com.baihemob.ad.gdt;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ad.core.AdListener;

import com.baihemob.ad.AdSdk;
import com.baihemob.ad.ad.adapter.AdapterAdLoaderCallback;
import com.baihemob.ad.ad.adapter.AdapterAdLoaderImp;
import com.baihemob.ad.api.bean.PosInfoBean;

/**
 * Stand-in for the gdt platform's native ad loader, a library of its own that AdPlatformMaps
 * names: it fills a position on the main looper (an empty third-party position id fails), at the
 * price {@link #ecpm} (0 unless a test or example sets it). Showing hands its ad one plain view
 * whose attach reports the exposure and whose click reports a click; {@link #close()} plays the
 * user's close. {@link #last} is the loader made last.
 */
public class GdtNativeAdLoader extends AdapterAdLoaderImp {
    public static int ecpm;
    public static GdtNativeAdLoader last;

    public GdtNativeAdLoader() {
        last = this;
    }

    @Override
    public void loadAdObject(PosInfoBean posInfo, AdapterAdLoaderCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posInfo.getThirdPosId().isEmpty()) {
                callback.onLoadAdObjectFailed(posInfo);
            } else {
                callback.onLoadAdObjectSucceed(posInfo);
            }
        });
    }

    @Override
    public void showAdObject() {
        AdListener listener = getServiceAd().getCallback();
        View view = new View(AdSdk.getInstance().getContext());
        view.setBackgroundColor(Color.rgb(63, 81, 181));
        view.setOnClickListener(v -> listener.onAdClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdExpose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        getServiceAd().onAdShow(view, ecpm);
    }

    public void close() {
        getServiceAd().getCallback().onAdClose();
    }
}

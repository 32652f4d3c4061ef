/*
 * Wraps one IFissionNativeAd in the HX unified native-data contract, with getters reading through
 * to it. Unlike the CJ wrapper, it registers its own Fission interaction listener. That listener
 * forwards show and click both to the owning adapter's notify calls and to the caller's HX
 * listener. After destroy the getters return null, isValid returns false and registration does
 * nothing.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.zm.fissionsdk.api.interfaces.IFissionNativeAd;

import java.util.List;

/**
 * Fission self-render native ad as HX unified native data. Getters return null or false once
 * the ad is destroyed.
 */
public class FissionNativeAdData extends HXUnifiedBaseNativeAdData {

    public IFissionNativeAd nativeAd;
    public Context context;
    public BaseAdapter adapter;

    public FissionNativeAdData(Context context, BaseAdapter adapter, IFissionNativeAd nativeAd) {
        this.context = context;
        this.adapter = adapter;
        this.nativeAd = nativeAd;
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? null : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? null : nativeAd.getDescription();
    }

    @Override
    public String getImageUrl() {
        return nativeAd == null ? null : nativeAd.getImageUrl();
    }

    @Override
    public View getAdLogo() {
        return logoView(context);
    }

    @Override
    public String getAppIcon() {
        return nativeAd == null ? null : nativeAd.getIconUrl();
    }

    @Override
    public boolean isValid() {
        // Validity only means the reference is still held; the Fission ad itself is not asked.
        return nativeAd != null;
    }

    @Override
    public String getActionButtonText() {
        return nativeAd == null ? null : nativeAd.getButtonText();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The references are dropped after the destroy call, so this object no longer keeps the
        // ad, context or adapter reachable.
        nativeAd = null;
        context = null;
        adapter = null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final HXUnifiedNativeAdInteractionListener interactionListener) {
        if (nativeAd == null) {
            return;
        }
        // Only clickViews go to Fission, and creativeViews are not used. Each registration passes
        // a new listener.
        nativeAd.registerViewForInteraction(container, clickViews, new IFissionNativeAd.NativeInteractionListener() {
            @Override
            public void onShow() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onShow");
                // adapter is read when the event arrives, so an event after destroy skips the
                // adapter but still reaches the captured HX listener.
                if (adapter != null) {
                    adapter.notifyShow();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onClick(View view) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_NATIVE + " onClick");
                if (adapter != null) {
                    adapter.notifyClick();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }
        });
    }
}

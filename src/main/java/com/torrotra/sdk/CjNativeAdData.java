/*
 * Wraps one loaded CJNative in the HX unified native-data contract, with each getter reading
 * through to the CJ ad. destroy drops the ad, context and adapter, and after that the getters
 * return null and isValid returns false. Clicks and exposures are not heard here:
 * registerViewForInteraction hands the HX listener to the owning DrawAdapter, whose
 * CJNativeListener forwards onShow and onClick to it.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.CJNative;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;

import java.util.List;

/**
 * CJ self-render native ad as HX unified native data. Getters return null or false once
 * the ad is destroyed.
 */
public class CjNativeAdData extends HXUnifiedBaseNativeAdData {

    public CJNative nativeAd;
    public Context context;
    public BaseAdapter adapter;

    public CjNativeAdData(Context context, BaseAdapter adapter, CJNative nativeAd) {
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
        return nativeAd == null ? null : nativeAd.getDesc();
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
        // DrawAdapter.release can destroy this same CJNative while this object still holds it, so
        // the CJ destroyed flag is checked as well as the reference.
        return nativeAd != null && !nativeAd.destroyed;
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
        // The fields are cleared even when nativeAd was already null, so a second destroy call
        // does nothing.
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
        // The CJ ad reports to the adapter, which passes its events on to this listener.
        if (adapter instanceof DrawAdapter) {
            ((DrawAdapter) adapter).setInteractionListener(interactionListener);
        }
        // Only clickViews go to CJ, and creativeViews are not used by this registration.
        nativeAd.registerView(container, clickViews);
    }
}

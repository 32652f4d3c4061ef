package com.torrotra.sdk.ad.nativead.inner;

import android.view.View;

/** A loaded express native ad: its view, rendered on request. */
public interface HXNativeAdData {
    View getNativeAdView();

    void render();

    void destroy();

    /**
     * The listener hears this ad's clicks, exposure, close and render results.
     */
    void setInteractionListener(HXNativeAdInteractionListener listener);
}

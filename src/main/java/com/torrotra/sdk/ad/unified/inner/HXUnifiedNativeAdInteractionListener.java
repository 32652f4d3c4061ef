/*
 * Click and exposure callbacks of a registered self-render native ad.
 */
package com.torrotra.sdk.ad.unified.inner;

public interface HXUnifiedNativeAdInteractionListener {
    void onAdClicked();

    void onAdExposed();

    void onAdExposedFailed();
}

/*
 * Load callbacks for a splash ad, adding only the skip event.
 */
package com.torrotra.sdk.ad.splash.inner;

import com.torrotra.sdk.AdLoadContext;

public interface HXSplashAdapterListener extends AdLoadContext {
    void onAdSkipped();
}

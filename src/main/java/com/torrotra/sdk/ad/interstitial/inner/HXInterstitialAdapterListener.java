/*
 * Load callbacks for interstitial ads; it adds nothing to AdLoadContext.
 */
package com.torrotra.sdk.ad.interstitial.inner;

import com.torrotra.sdk.AdLoadContext;

public interface HXInterstitialAdapterListener extends AdLoadContext {
}

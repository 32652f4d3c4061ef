package com.torrotra.sdk.ad.unified.inner;

/** Base of the networks' self-render native ads. */
public abstract class HXUnifiedBaseNativeAdData implements HXUnifiedNativeAdData {
}

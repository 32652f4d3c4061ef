/*
 * Load callbacks for self-render native ads; it adds nothing to AdLoadContext.
 */
package com.torrotra.sdk.ad.unified.inner;

import com.torrotra.sdk.AdLoadContext;

public interface HXUnifiedNativeAdapterListener extends AdLoadContext {
}

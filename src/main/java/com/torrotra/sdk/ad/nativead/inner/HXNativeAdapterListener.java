/*
 * Load callbacks for native ads; it adds nothing to AdLoadContext.
 */
package com.torrotra.sdk.ad.nativead.inner;

import com.torrotra.sdk.AdLoadContext;

public interface HXNativeAdapterListener extends AdLoadContext {
}

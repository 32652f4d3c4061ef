/*
 * Load callbacks for icon ads; it adds nothing to AdLoadContext.
 */
package com.torrotra.sdk.ad.icon.inner;

import com.torrotra.sdk.AdLoadContext;

public interface HXIconAdapterListener extends AdLoadContext {
}

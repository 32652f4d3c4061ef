/*
 * The app's splash listener: HXBaseListener plus the skip event.
 */
package com.torrotra.sdk.ad.splash.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

public interface HXSplashListener extends HXBaseListener {
    void onAdSkipped();
}

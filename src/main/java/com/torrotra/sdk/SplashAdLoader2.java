/*
 * Turns each AdConfig position into a platform-specific splash adapter and passes the splash-only
 * skip event on to the app listener. The loader registers itself as the listener of every adapter
 * it creates, so each adapter's callbacks arrive here.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class SplashAdLoader2 extends AdLoaderBase implements HXSplashAdapterListener{

    public SplashAdLoader2(Context context, HXRequestConfig requestConfig, HXBaseListener adListener) {
        super(context, requestConfig, adListener);
    }

    @Override
    public BaseAdapter createAd(AdConfig position, AdLoadContext context){
        // The channel number is compared against SdkConstants values in turn. For example, a
        // channel equal to AD_TYPE_REWARD yields a CjSplashAdapter, and a value that matches none
        // returns null.
        int channel = position.getChannel();
        if (channel == SdkConstants.AD_TYPE_SPLASH) {
            // this.context is the loader's Android Context; the AdLoadContext parameter shadows
            // the name.
            return new UbixSplashAdapter(this.context, position, SplashAdLoader2.this);
        } else if (channel == SdkConstants.AD_TYPE_INTERACTION) {
            return new SplashAdapter(this.context, position, SplashAdLoader2.this);
        } else if (channel == SdkConstants.AD_TYPE_BANNER) {
            return new KsSplashAdapter(this.context, position, SplashAdLoader2.this);
        } else if (channel == SdkConstants.AD_TYPE_FEED) {
            return new PtgSplashAdapter(this.context, position, SplashAdLoader2.this);
        } else if (channel == SdkConstants.AD_TYPE_NATIVE) {
            return new FissionSplashAdapter(this.context, position, SplashAdLoader2.this);
        } else if (channel == SdkConstants.AD_TYPE_REWARD) {
            return new CjSplashAdapter(this.context, position, SplashAdLoader2.this);
        }
        return null;
    }

    @Override
    public void onAdSkipped() {
        // Skip is passed on only when the app listener is an HXSplashListener; listeners of other
        // types never receive it.
        if (listener == null) {
            return;
        }
        if (listener instanceof HXSplashListener){
            ((HXSplashListener)listener).onAdSkipped();
        }
    }
}
